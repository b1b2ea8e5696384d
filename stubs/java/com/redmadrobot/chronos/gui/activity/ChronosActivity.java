// Stand-in for the Chronos library (com.redmadrobot.chronos.gui.activity): a framework Activity that
// runs operations in the background and gets their results in its onOperationFinished methods.
package com.redmadrobot.chronos.gui.activity;

import android.app.Activity;

import com.redmadrobot.chronos.Chronos;
import com.redmadrobot.chronos.ChronosOperation;

public class ChronosActivity extends Activity {

    public void runOperation(ChronosOperation operation) {
        Chronos.runOperation(this, operation);
    }
}
