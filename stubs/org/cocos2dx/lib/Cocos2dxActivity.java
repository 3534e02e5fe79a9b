/*
 * Stand-in for the Cocos2d-x engine's activity. The engine (its GL view and renderer) is not
 * rebuilt here: this is a plain Activity, so that Sail starts and its Java jobs run.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
