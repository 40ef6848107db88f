package com.quanetix.android;

/**
 * The tablet-mode record screen; it shows the record as RecordActivity does.
 */
public class IndexAndRecActivity extends RecordActivity
{
}
