/*
 * No-argument callback; BaseActivity.bindRequest stores one and passes it to the request objects
 * it creates.
 */
package com.nornenix.wifi160.activity.callback;

public interface ResponseListener {

	public abstract void onResponse();
}
