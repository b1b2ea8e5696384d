/*
 * Shows matched VK profiles with avatar, first name, an age and city line and a like checkbox. One
 * profile, chosen by id through setIdFirstMatchedPerson, also gets a same-people header. Taps work
 * as in the liked list: the user area reports the profile id and records its position, and the
 * like area toggles the checkbox and writes the state back into the profile. Rows are recycled
 * through a Holder kept in the view tag.
 */
package ru.jalvenia.findface.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.findface.R;
import ru.jalvenia.findface.model.VKProfile;
import ru.jalvenia.findface.utils.Utils;
import ru.jalvenia.findface.view.event.AdapterCallback;
import ru.jalvenia.findface.view.event.OnUserChangeLikedState;

public class MatchedPeopleAdapter extends AbstractAdapter<VKProfile> {
    private AdapterCallback<String> callback;
    private OnUserChangeLikedState<VKProfile> changeLikedState;

    private int clickPosition;

    /**
     * Compared with each profile's id when binding; only a row whose id is equal shows the
     * same-people header.
     */
    private String idFirstMatchedPerson = "";

    public void setIdFirstMatchedPerson(String idFirstMatchedPerson) {
        this.idFirstMatchedPerson = idFirstMatchedPerson;
    }

    public void setChangeLikedState(OnUserChangeLikedState<VKProfile> changeLikedState) {
        this.changeLikedState = changeLikedState;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public MatchedPeopleAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public void setCallback(AdapterCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(resource, parent, false);

            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final VKProfile profile = getItem(position);

        manageItemView(holder, profile);

        holder.userArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // Recorded before the callback runs, so getClickPosition() inside the callback
                    // already returns this row.
                    clickPosition = position;
                    callback.onItemClick(profile.getId());
                }
            }
        });

        // A non-zero isLike shows as checked; the like area below keeps the checkbox and the
        // profile in step.
        holder.isLike.setChecked(profile.getIsLike() != 0);

        holder.likeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.isLike.setChecked(!holder.isLike.isChecked());
                // The checkbox's new state becomes the flag: unchecked to checked stores 1,
                // checked to unchecked stores 0. The same profile object is then passed to the
                // listener.
                profile.setIsLike(holder.isLike.isChecked() ? 1 : 0);
                if (changeLikedState != null) {
                    changeLikedState.userIsLiked(profile);
                }
            }
        });

        return convertView;
    }

    private void manageItemView(Holder holder, VKProfile profile) {
        if (profile != null) {
            String text = Utils.makeTextAgeCity(profile);

            // An empty age and city string hides the line entirely, so it takes up no space;
            // otherwise the line is shown and filled.
            if (text.isEmpty()) {
                holder.tvAgeCity.setVisibility(View.GONE);
            } else {
                holder.tvAgeCity.setVisibility(View.VISIBLE);
                holder.tvAgeCity.setText(text);
            }
            holder.tvName.setText(profile.getFirstName());
            holder.imgAvatar.setImageURI(Uri.parse(profile.getPhoto()));

            // Visibility is set in both branches because a recycled row may still show the header
            // left over from another profile.
            if (idFirstMatchedPerson.equals(profile.getId())) {
                holder.samePeopleContainer.setVisibility(View.VISIBLE);
            }else {
                holder.samePeopleContainer.setVisibility(View.GONE);
            }
        }
    }


    static class Holder {
        @Bind(R.id.img_avatar)
        SimpleDraweeView imgAvatar;

        @Bind(R.id.same_people_container_header)
        LinearLayout samePeopleContainer;

        @Bind(R.id.tv_full_name)
        TextView tvName;

        @Bind(R.id.tv_bdate)
        TextView tvAgeCity;

        @Bind(R.id.img_like)
        CheckBox isLike;

        @Bind(R.id.user_area)
        LinearLayout userArea;

        @Bind(R.id.like_area)
        FrameLayout likeArea;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
