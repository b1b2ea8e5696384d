/*
 * Builds the fragment navigation table for the main flow in the transitionsMap inherited from
 * AbstractTransitManager. Each entry keys a source fragment class plus a FragmentAction to a
 * destination fragment class. The constructor fills the table once, and every destination here is
 * registered with the flag true.
 */
package ru.jalvenia.findface.controller.transit;

import android.app.Activity;

import com.fsm.transit.core.AbstractTransitManager;
import com.fsm.transit.core.TransitData;
import com.fsm.transit.core.TransitResultData;

import ru.jalvenia.findface.view.fragment.FullPhotoFragment;
import ru.jalvenia.findface.view.fragment.MainFragment;
import ru.jalvenia.findface.view.fragment.MatchedPeopleFragment;
import ru.jalvenia.findface.view.fragment.SearchResultFragment;
import ru.jalvenia.findface.view.fragment.SympathyFragment;
import ru.jalvenia.findface.view.fragment.UserFragment;

@SuppressWarnings("unused")
public class MainTransitManager extends AbstractTransitManager<FragmentAction> {

	public MainTransitManager(Activity activity) {
		super(activity);

		// From MainFragment, SEARCH_RESULT leads to SearchResultFragment and MATCHED leads to
		// MatchedPeopleFragment.
		transitionsMap
				.put(new TransitData<FragmentAction>(MainFragment.class,
						FragmentAction.SEARCH_RESULT),
						new TransitResultData<FragmentAction>(
								SearchResultFragment.class, true));

		transitionsMap.put(
				new TransitData<FragmentAction>(MainFragment.class,
						FragmentAction.MATCHED),
				new TransitResultData<FragmentAction>(
						MatchedPeopleFragment.class, true));

		// USER_PAGE is registered separately for MatchedPeopleFragment, MainFragment and
		// SympathyFragment, because the key includes the source class. A source and action pair
		// that is not listed has no entry in the map.
		transitionsMap.put(new TransitData<FragmentAction>(
				MatchedPeopleFragment.class, FragmentAction.USER_PAGE),
				new TransitResultData<FragmentAction>(UserFragment.class, true));

		transitionsMap.put(new TransitData<FragmentAction>(MainFragment.class,
				FragmentAction.USER_PAGE), new TransitResultData<FragmentAction>(
				UserFragment.class, true));

		transitionsMap
				.put(new TransitData<FragmentAction>(MainFragment.class,
						FragmentAction.LIKED_PEOPLE),
						new TransitResultData<FragmentAction>(
								SympathyFragment.class, true));

		// FullPhotoFragment is registered only as a destination from UserFragment.
		transitionsMap.put(new TransitData<FragmentAction>(UserFragment.class,
				FragmentAction.FULL_PHOTO_PAGE),
				new TransitResultData<FragmentAction>(FullPhotoFragment.class,
						true));

		transitionsMap.put(new TransitData<FragmentAction>(
				SympathyFragment.class, FragmentAction.USER_PAGE),
				new TransitResultData<FragmentAction>(UserFragment.class, true));

	}

}
