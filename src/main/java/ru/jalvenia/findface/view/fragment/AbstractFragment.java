/*
 * Base for the app's fragments: it inflates the layout named by the subclass's @Layout annotation,
 * binds views with ButterKnife, builds a full-screen blocker dialog that cannot be cancelled, then
 * hands the view to the initView hook. On each resume it resets the header through MainActivity's
 * HeaderController and registers for connectivity callbacks, and on pause it unregisters. A lost
 * connection shows an error, closes the blocker and sets a static flag shared by every fragment.
 * The next callback that is not DISABLE clears that flag, calls notifyData once and removes any
 * Crouton messages.
 */
package ru.jalvenia.findface.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fsm.transit.core.ITransitManager;
import com.redmadrobot.chronos.gui.fragment.ChronosFragment;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.controller.HeaderController;
import ru.jalvenia.findface.controller.error.ErrorController;
import ru.jalvenia.findface.controller.error.INetworkConnectivityStateCallback;
import ru.jalvenia.findface.controller.error.NetworkConnectivityController;
import ru.jalvenia.findface.controller.transit.FragmentAction;
import ru.jalvenia.findface.remote.operations.AbstractOperation;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.activity.MainActivity;
import ru.jalvenia.findface.view.annotation.Layout;
import ru.jalvenia.findface.view.dialog.BlockerDialog;

public abstract class AbstractFragment extends ChronosFragment implements INetworkConnectivityStateCallback {

    protected BlockerDialog blockerDialog;
    /**
     * Static, so it is shared by every instance of every subclass: a drop seen by one fragment
     * makes whichever fragment next gets a non-DISABLE callback refresh its data.
     */
    protected static boolean refreshData = false;

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //add this fragment to not come to re create during rotation screen.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // getViewLayout gives 0 when there is no @Layout, so a subclass without the annotation
        // must override it.
        int id = getViewLayout();
        View v = inflater.inflate(id, container, false);
        // Binding comes before initView so that @Bind fields are already set when subclasses use
        // them.
        ButterKnife.bind(this, v);
        blockerDialog = new BlockerDialog(getActivity());
        blockerDialog.setIsCanceled(false);
        blockerDialog.setIsFullScreen(true);
        initView(v);
        return v;
    }

    protected void initView(View v) {}

    protected int getViewLayout(){
        Layout annotation = getClass().getAnnotation(Layout.class);
        // Reads the annotation from the runtime subclass, not from AbstractFragment.
        return (annotation != null) ? annotation.value() : 0;
    }

    public ITransitManager<FragmentAction> getTransitManager() {
        if (getActivity() != null) {
            // Assumes the host activity extends AbstractActivity, and returns null while the
            // fragment is detached.
            return ((AbstractActivity) getActivity()).getTransitManager();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears both header buttons on every resume, so a subclass that wants a button must set
        // it after calling super.onResume().
        releaseHeader();

        // Registered here and removed in onPause, so only fragments that are currently resumed get
        // connectivity callbacks.
        NetworkConnectivityController.getInstance().addNetworkConnectivityListener(this);
        NetworkConnectivityController.getInstance().startListening();
    }

    public HeaderController getHeaderController() {
        // Uses exact class equality, so a host that only extends MainActivity gets null and the
        // header is left untouched.
        if (getActivity() != null && getActivity().getClass().equals(MainActivity.class)) {
            return ((MainActivity) getActivity()).getHeaderController();
        }
        return null;
    }

    protected void releaseHeader() {
        if (getHeaderController() != null) {
            getHeaderController().setTitle(getTitle());
            getHeaderController().show(isShowHeader());
            getHeaderController().setRightButton(null);
            getHeaderController().setLeftButton(null);
        }
    }

    protected String getTitle() {
        return null;
    }

    protected boolean isShowHeader() {
        return true;
    }

    /*actualize data after the connection comes back
    * */
    protected void notifyData() {
    }

    protected void runAfterCheckVKToken(AbstractOperation operation) {
        // The operation runs only while the current VK token has not expired, and on expiry the
        // user is logged out and the operation is dropped.
        if (!VKAccessToken.currentToken().isExpired()) {
            runOperation(operation);
        } else {
            VKSdk.logout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkConnectivityController.getInstance().removeNetworkConnectivityListener(this);
        NetworkConnectivityController.getInstance().stopListening();
    }

    @Override
    public void OnNetworkStateChange(NetworkTypes type) {
        if (type == NetworkTypes.DISABLE) {
            // Closes the blocker because a request in progress cannot finish without a connection.
            ErrorController.showNoInetCon((AbstractActivity) getActivity());
            blockerDialog.dismiss();
            refreshData = true;
        } else {
            // The flag makes notifyData run once per outage and not on every non-DISABLE event.
            if (refreshData) {
                refreshData = false;
                notifyData();
                Crouton.cancelAllCroutons();
            }
        }
    }

    protected void logClick(String cat, String act, String lab) {
        TheApplication.getInstance().logClick(cat, act, lab);
    }
}
