/*
 * Wires PayFragment's views from its layout. bind looks up each required view by id and casts it
 * into the target's field. For the two buy buttons, it also attaches a debounced click listener
 * that forwards to onBuy. unbind nulls the same six fields, so the fragment no longer holds these
 * views.
 */
package ru.jalvenia.findface.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.jalvenia.findface.R;

public class PayFragment$$ViewBinder<T extends PayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_pay, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_pay, "field 'radioGroup'");
    // The same view gets both the field and the click listener. Both buy buttons therefore route
    // into one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_buy_premium, "field 'tvBuyPremium' and method 'onBuy'");
    target.tvBuyPremium = finder.castView(view, R.id.tv_buy_premium, "field 'tvBuyPremium'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBuy(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onBuy'");
    target.tvBuyVip = finder.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBuy(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account_status, "field 'tvAccountStatus'");
    target.tvAccountStatus = finder.castView(view, R.id.tv_account_status, "field 'tvAccountStatus'");
    view = finder.findRequiredView(source, R.id.tariffsStatic, "field 'tariffsStatic'");
    target.tariffsStatic = finder.castView(view, R.id.tariffsStatic, "field 'tariffsStatic'");
    view = finder.findRequiredView(source, R.id.indeterminate_progress_native, "field 'bar'");
    target.bar = finder.castView(view, R.id.indeterminate_progress_native, "field 'bar'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.tvBuyPremium = null;
    target.tvBuyVip = null;
    target.tvAccountStatus = null;
    target.tariffsStatic = null;
    target.bar = null;
  }
}
