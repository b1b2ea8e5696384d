/*
 * Shows the subscription page and runs in-app purchases through the Checkout library. initView
 * loads a tariffs web page, opens a purchase flow on the activity's Checkout, and wires the
 * month/year radio group. The chosen period is kept in duration and picks both the button labels
 * and the product ids. A buy click waits for the inventory and for billing to be ready, records
 * productID and starts the purchase. On success the purchase is consumed and then sent to the
 * server with SendPurchaseOperation. Its result reaches onOperationFinished, which reloads user
 * info from the database and refreshes the labels.
 */
package ru.jalvenia.findface.view.fragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.database.DatabaseGateway;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.remote.operations.SendPurchaseOperation;
import ru.jalvenia.findface.view.activity.AbstractActivity;
import ru.jalvenia.findface.view.activity.MainActivity;
import ru.jalvenia.findface.view.annotation.Layout;
import ru.jalvenia.findface.view.event.SimpleRequestListener;
import ru.jalvenia.findface.view.view.CustomTextView;

@Layout(R.layout.fragm_pay)
public class PayFragment extends AbstractFragment {

    /**
     * These are the values stored in duration. Only MONTH is ever compared against, so any other
     * non-null value is treated as a year.
     */
    private static final String MONTH = "month";
    private static final String YEAR = "year";

    @Bind(R.id.rg_pay)
    RadioGroup radioGroup;
    @Bind(R.id.tv_buy_premium)
    CustomTextView tvBuyPremium;
    @Bind(R.id.tv_buy_vip)
    CustomTextView tvBuyVip;
    @Bind(R.id.tv_account_status)
    CustomTextView tvAccountStatus;
    @Bind(R.id.tariffsStatic)
    WebView tariffsStatic;
    @Bind(R.id.indeterminate_progress_native)
    ProgressBar bar;

    /**
     * Holds the last user info read by updateView; it is null until updateView first runs. The
     * radio listener passes this field to the label switches.
     */
    private UserInfo userInfo;
    /**
     * Holds the current plan period, set by the radio listener. Both buy methods do nothing while
     * it is null.
     */
    private String duration;
    /**
     * The Checkout belongs to MainActivity. This fragment only creates and destroys its purchase
     * flow.
     */
    private ActivityCheckout checkout;
    /**
     * Product id of the latest purchase request. It is written when billing is ready and read
     * after consumption to report the purchase. Being static, it is shared by every instance of
     * this fragment.
     */
    private static String productID;

    @Override
    protected void initView(final View layout) {
        // Links clicked in the page are loaded inside this WebView with the progress bar shown.
        // The bar is hidden again when any page finishes loading.
        tariffsStatic.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                bar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                bar.setVisibility(View.GONE);
            }
        });
        // Script execution is on for every page loaded here, including pages reached through
        // links.
        tariffsStatic.getSettings().setJavaScriptEnabled(true);
        tariffsStatic.loadUrl("https://findface.example/views/tariffsStatic.html");

        // The host activity must be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        checkout = ((MainActivity) getActivity()).getCheckout();
        // If creating the flow throws IllegalArgumentException, the current flow is destroyed and
        // creation is retried once with a new listener. A second failure propagates out of
        // initView.
        try {
            checkout.createPurchaseFlow(purchaseRequestListener());
        } catch (IllegalArgumentException ex) {
            checkout.destroyPurchaseFlow();
            checkout.createPurchaseFlow(purchaseRequestListener());
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves both duration and the labels unchanged.
                switch (i) {
                    case R.id.rb_pay_month:
                        duration = MONTH;
                        switchMonth(userInfo);
                        break;
                    case R.id.rb_pay_year:
                        duration = YEAR;
                        switchYear(userInfo);
                        break;
                }
            }
        });

        // Checking month fires the listener before updateView has run, so userInfo is still null
        // and switchMonth changes nothing. updateView then loads the user info and, since duration
        // is now MONTH, applies the monthly labels.
        radioGroup.check(R.id.rb_pay_month);
        updateView();

    }

    /**
     * Reloads user info from Realm through DatabaseGateway, sets the status text, and re-applies
     * the labels for the selected period. While duration is null, only the status is updated. The
     * returned info may be null, in which case every switch leaves its text as it was.
     */
    private UserInfo updateView() {
        userInfo = DatabaseGateway.getUserInfo(((AbstractActivity) getActivity()).getRealm());
        switchAccountStatus(userInfo);
        if (duration != null) {
            if (duration.equals(MONTH)) {
                switchMonth(userInfo);
            } else {
                switchYear(userInfo);
            }
        }
        return userInfo;
    }

    /**
     * Account types 1, 2 and 3 each map to their own status string. Null info or any other type
     * leaves the current text.
     */
    private void switchAccountStatus(UserInfo userInfo) {
        if (userInfo != null) {
            switch (userInfo.getAccountType()) {
                case 1:
                    tvAccountStatus.setText(getResources().getString(R.string.pay_bottom_txt_title_free));
                    break;
                case 2:
                    tvAccountStatus.setText(getResources().getString(R.string.pay_bottom_txt_title_premium));
                    break;
                case 3:
                    tvAccountStatus.setText(getResources().getString(R.string.pay_bottom_txt_title_vip));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks monthly labels for both buttons by account type. Type 1 gets plain labels on both
     * buttons. Type 2 gets the _con string on the premium button, and type 3 gets it on the VIP
     * button. Null info or any other type changes nothing.
     */
    private void switchMonth(UserInfo userInfo) {
        if (userInfo != null) {
            switch (userInfo.getAccountType()) {
                case 1:
                    tvBuyPremium.setText(getResources().getString(R.string.pay_tv_buy_premium_month));
                    tvBuyVip.setText(getResources().getString(R.string.pay_tv_buy_vip_month));
                    break;
                case 2:
                    tvBuyPremium.setText(getResources().getString(R.string.pay_tv_buy_premium_month_con));
                    tvBuyVip.setText(getResources().getString(R.string.pay_tv_buy_vip_month));
                    break;
                case 3:
                    tvBuyPremium.setText(getResources().getString(R.string.pay_tv_buy_premium_month));
                    tvBuyVip.setText(getResources().getString(R.string.pay_tv_buy_vip_month_con));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies the same type-to-label mapping as switchMonth, using the yearly strings.
     */
    private void switchYear(UserInfo userInfo) {
        if (userInfo != null) {
            switch (userInfo.getAccountType()) {
                case 1:
                    tvBuyPremium.setText(getResources().getString(R.string.pay_tv_buy_premium_year));
                    tvBuyVip.setText(getResources().getString(R.string.pay_tv_buy_vip_year));
                    break;
                case 2:
                    tvBuyPremium.setText(getResources().getString(R.string.pay_tv_buy_premium_year_con));
                    tvBuyVip.setText(getResources().getString(R.string.pay_tv_buy_vip_year));
                    break;
                case 3:
                    tvBuyPremium.setText(getResources().getString(R.string.pay_tv_buy_premium_year));
                    tvBuyVip.setText(getResources().getString(R.string.pay_tv_buy_vip_year_con));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a new listener on every call, so the retry in initView hands the flow a fresh
     * instance.
     */
    @NonNull
    private RequestListener<Purchase> purchaseRequestListener() {
        return new SimpleRequestListener<Purchase>() {

            @Override
            public void onError(int response, Exception e) {
                // No message is shown here for any other response code.
                super.onError(response, e);
                // 3: billing unavailable
                if (response == 3) {
                    Crouton.showText(getActivity(), "Покупки недоступны. Возможно требуется обновить Google Play Service", Style.INFO);
                }
            }

            @Override
            public void onSuccess(@NonNull final Purchase purchase) {

                // Consumption is nested inside both callbacks, so it starts only after the
                // inventory has loaded and billing is ready.
                checkout.loadInventory().whenLoaded(new Inventory.Listener() {
                    @Override
                    public void onLoaded(@NonNull Inventory.Products products) {
                        checkout.whenReady(new Checkout.ListenerAdapter() {
                            @Override
                            public void onReady(@NonNull BillingRequests requests) {
                                Crouton.showText(getActivity(), "consume purchase onReady", Style.INFO);
                                consumePurchase(requests, purchase);
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Consumes the purchase by its token. Only when consumption succeeds is the purchase sent to
     * the server. The report pairs the package name and token with the static productID recorded
     * at request time.
     */
    private void consumePurchase(@NonNull final BillingRequests requests, final Purchase purchase) {
        requests.consume(purchase.token, new SimpleRequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                runAfterCheckVKToken(new SendPurchaseOperation(purchase.packageName, productID, purchase.token));
            }
        });
    }

    /**
     * Dispatches by the clicked view's id. Both buy paths do nothing while checkout or duration is
     * null.
     */
    @OnClick({R.id.tv_buy_premium, R.id.tv_buy_vip})
    public void onBuy(View v) {
        switch (v.getId()) {
            case R.id.tv_buy_premium:
                buyPremium(duration);
                break;
            case R.id.tv_buy_vip:
                buyVip(duration);
                break;
        }
    }

    /**
     * For example, duration MONTH requests findface.premium.month, and any other value requests
     * findface.premium.year. Everything waits for the inventory and for billing readiness before
     * the request is sent.
     */
    private void buyPremium(final String duration) {
        if (checkout != null) {
            if (duration != null) {
                checkout.loadInventory().whenLoaded(new Inventory.Listener() {
                    @Override
                    public void onLoaded(Inventory.Products products) {
                        checkout.whenReady(new Checkout.ListenerAdapter() {
                            @Override
                            public void onReady(@NonNull BillingRequests requests) {
                                // The id is chosen twice from the same condition, so productID
                                // matches the product actually requested.
                                productID = duration.equals(MONTH) ? "findface.premium.month" : "findface.premium.year";
                                requests.purchase("inapp", duration.equals(MONTH) ? "findface.premium.month" : "findface.premium.year", null, checkout.getPurchaseFlow());
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Follows the same flow as buyPremium, but with the VIP product ids.
     */
    private void buyVip(final String duration) {
        if (checkout != null) {
            if (duration != null) {
                checkout.loadInventory().whenLoaded(new Inventory.Listener() {
                    @Override
                    public void onLoaded(Inventory.Products products) {
                        checkout.whenReady(new Checkout.ListenerAdapter() {
                            @Override
                            public void onReady(@NonNull BillingRequests requests) {
                                productID = duration.equals(MONTH) ? "findface.vip.month" : "findface.vip.year";
                                requests.purchase("inapp", duration.equals(MONTH) ? "findface.vip.month" : "findface.vip.year", null, checkout.getPurchaseFlow());
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A header controller may be absent, so the left button is set only when one exists.
        if (getHeaderController() != null) {
            getHeaderController().setLeftButton();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the purchase flow that initView created.
        checkout.destroyPurchaseFlow();
        super.onDestroy();
    }

    /**
     * Handles the server's reply to SendPurchaseOperation. The blocker dialog is dismissed first.
     * On success, user info is reloaded so the status and labels reflect the new account type. On
     * failure, the server's error message is shown.
     */
    public void onOperationFinished(final SendPurchaseOperation.Result result) {
        blockerDialog.dismiss();

        if (result.isSuccessful()) {
            updateView();
            Crouton.showText(getActivity(), "Purchase pass to server success", Style.INFO);
        } else {
            Crouton.showText(getActivity(), "Purchase pass to server fail, error message - " + result.getErrorMessage(), Style.ALERT);
        }

    }
}
