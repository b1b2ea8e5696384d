/*
 * Builds the start flow's navigation table in the inherited transitionsMap with two exits from
 * StartFragment. ENTER_EMAIL_PAGE leads to EnterEmailFragment and SHOW_USER leads to UserFragment.
 * Both are registered with the flag false, whereas MainTransitManager uses true.
 */
package ru.jalvenia.findface.controller.transit;

import android.app.Activity;

import com.fsm.transit.core.AbstractTransitManager;
import com.fsm.transit.core.TransitData;
import com.fsm.transit.core.TransitResultData;

import ru.jalvenia.findface.view.fragment.EnterEmailFragment;
import ru.jalvenia.findface.view.fragment.StartFragment;
import ru.jalvenia.findface.view.fragment.UserFragment;

@SuppressWarnings("unused")
public class StartTransitManager extends AbstractTransitManager<FragmentAction> {

	public StartTransitManager(Activity activity) {
		super(activity);

		transitionsMap.put(new TransitData<FragmentAction>(
				StartFragment.class, FragmentAction.ENTER_EMAIL_PAGE),
				new TransitResultData<FragmentAction>(
						EnterEmailFragment.class, false));

		transitionsMap.put(new TransitData<FragmentAction>(
				StartFragment.class, FragmentAction.SHOW_USER),
				new TransitResultData<FragmentAction>(
						UserFragment.class, false));

	}

}
