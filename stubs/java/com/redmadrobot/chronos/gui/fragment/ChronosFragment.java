// Stand-in for the Chronos library (com.redmadrobot.chronos.gui.fragment): a framework Fragment that
// runs operations in the background and gets their results in its onOperationFinished methods.
package com.redmadrobot.chronos.gui.fragment;

import android.app.Fragment;

import com.redmadrobot.chronos.Chronos;
import com.redmadrobot.chronos.ChronosOperation;

public class ChronosFragment extends Fragment {

    public void runOperation(ChronosOperation operation) {
        Chronos.runOperation(this, operation);
    }
}
