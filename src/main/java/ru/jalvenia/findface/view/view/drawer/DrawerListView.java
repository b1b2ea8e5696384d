/*
 * Drawer list with a profile header and an info footer, both inflated and added in the XML
 * constructor. The header holds the avatar, name, subscription text and two switches, which the
 * getters expose to outside code for wiring. The footer holds the key, an underlined "powered"
 * label and terms text. updateDrawerHeader later fills the key and the subscription line from the
 * user info.
 */
package ru.jalvenia.findface.view.view.drawer;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.TheApplication;
import ru.jalvenia.findface.model.UserInfo;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.utils.Utils;

public class DrawerListView extends ListView
{
    private View headerView;
    private SimpleDraweeView draweeView;
    private TextView tvName;
    private TextView tvAccountDuration;
    private SwitchCompat showMeOnTop;
    private SwitchCompat hideMe;
    private TextView key;
    private TextView powered;
    private TextView terms;
    private LinearLayout showOnTopTxt;
    private LinearLayout hideMeTxt;

    public DrawerListView(Context context)
    {
        super(context);
    }

    public DrawerListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        headerView = View.inflate(getContext(), R.layout.drawer_header, null);

        // The profile can be null, for example before login data is available, so it is checked
        // before use.
        VKProfile profile = TheApplication.getInstance().getProfile();
        draweeView = (SimpleDraweeView) headerView.findViewById(R.id.img_avatar);
        tvName = (TextView) headerView.findViewById(R.id.tv_user_name);
        tvAccountDuration = (TextView) headerView.findViewById(R.id.tv_account_duration);
        showOnTopTxt = (LinearLayout) headerView.findViewById(R.id.show_top_ll);
        hideMeTxt = (LinearLayout) headerView.findViewById(R.id.hide_me_ll);
        showMeOnTop = (SwitchCompat) headerView.findViewById(R.id.cb_show_me_on_top);
        hideMe = (SwitchCompat) headerView.findViewById(R.id.cb_hide_me);

        // The name is only filled when the profile has a non-null photo. Otherwise the layout's
        // default text remains.
        if (profile != null && profile.getPhoto() != null)
        {
            tvName.setText(profile.getFirstName());
        }

        // Header and footer are added in the constructor. This runs during inflation, before
        // DrawerMenu calls setAdapter, and the header takes list position 0, which shifts item
        // positions by one.
        addHeaderView(headerView);

        View footerView = View.inflate(getContext(), R.layout.drawer_footer, null);


        key = (TextView) footerView.findViewById(R.id.tv_key);
        powered = (TextView) footerView.findViewById(R.id.powered);
        // OR-ing in the underline flag keeps the paint flags already set, such as antialiasing.
        powered.setPaintFlags(powered.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        powered.setTextColor(getResources().getColor(R.color.drawer_bottom_text_color));

        terms = (TextView) footerView.findViewById(R.id.terms);
        // The string resource is a format string, with this value filling its argument.
        terms.setText(context.getString(R.string.drawer_terms, "1.6.8"));

        addFooterView(footerView);

    }

    /**
     * With null info nothing changes. Otherwise the key in the footer is always set, but the
     * subscription line changes only for the free, premium or VIP account types. Any other type
     * keeps the previous text.
     */
    public void updateDrawerHeader(UserInfo info)
    {
        if (info != null)
        {
            key.setText(info.getKey());

            if (info.getAccountType() == Utils.ACCOUNT_FREE)
            {
                String type = "Бесплатный аккаунт до " + info.getSubscribeEndDate();
                tvAccountDuration.setText(type);
            }
            else if (info.getAccountType() == Utils.ACCOUNT_PREMIUM)
            {
                String type = "Премиум-аккаунт до " + info.getSubscribeEndDate();
                tvAccountDuration.setText(type);
            }
            else if (info.getAccountType() == Utils.ACCOUNT_VIP)
            {
                String type = "Vip аккаунт до " + info.getSubscribeEndDate();
                tvAccountDuration.setText(type);
            }
        }
    }


    public SimpleDraweeView getDraweeView()
    {
        return draweeView;
    }

    public TextView getTvName()
    {
        return tvName;
    }

    public SwitchCompat getShowMeOnTop()
    {
        return showMeOnTop;
    }

    public SwitchCompat getHideMe()
    {
        return hideMe;
    }

    public LinearLayout getShowOnTopTxt()
    {
        return showOnTopTxt;
    }

    public LinearLayout getHideMeTxt()
    {
        return hideMeTxt;
    }
}
