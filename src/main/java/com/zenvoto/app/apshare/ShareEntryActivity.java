/*
 * Empty class whose annotation silences Android lint's check for unregistered components.
 */
package com.zenvoto.app.apshare;

import android.annotation.SuppressLint;

@SuppressLint("Registered")
public class ShareEntryActivity  {}
