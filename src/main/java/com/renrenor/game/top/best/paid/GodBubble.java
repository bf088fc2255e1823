/*
 * Starts MyActivity at once and finishes itself, so pressing back never returns to this empty
 * screen.
 */
package com.renrenor.game.top.best.paid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.ixsafen.forever.MyActivity;

public class GodBubble extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(GodBubble.this, MyActivity.class);
		startActivity(intent);
		finish();
	}
}
