/*
 * Binds GridViewHolder's annotated fields to views found in a source view and wires the clicks:
 * header and cost text go to goWeb, the banner to goBanner. The constructor requires every listed
 * id to exist in source. unbind clears the fields and listeners, and a second call throws.
 */
package cn.obnotra.iov.app.report.widget.year;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class GridViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks the binding as released.
   */
  private GridViewHolder target;

  /**
   * Kept so that unbind can remove the click listeners set on them.
   */
  private View reportYearTopLayoutView;
  private View reportYearBannerLayoutView;
  private View textValuesView;

  @UiThread
  public GridViewHolder_ViewBinding(final GridViewHolder target, View source) {
    this.target = target;

    View view;
    // The message names the field and the method, for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.report_year_top_layout, "field 'mLinReportTop' and method 'goWeb'");
    target.mLinReportTop = view;
    reportYearTopLayoutView = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a quick
    // double tap calls goWeb once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goWeb();
      }
    });
    target.mLinBannerView = Utils.findRequiredViewAsType(source, R.id.report_year_banner_content, "field 'mLinBannerView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.report_year_banner_layout, "field 'mLinBannerLayout' and method 'goBanner'");
    target.mLinBannerLayout = view;
    reportYearBannerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBanner();
      }
    });
    target.textYear = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'textYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_values, "field 'textValues' and method 'goWeb'");
    // Looked up as a plain View first so it can also be kept for unbinding, then cast to TextView.
    target.textValues = Utils.castView(view, R.id.text_values, "field 'textValues'", TextView.class);
    textValuesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goWeb();
      }
    });
    target.textValueTitle = Utils.findRequiredViewAsType(source, R.id.text_cost_title, "field 'textValueTitle'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_year, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinReportTop = null;
    target.mLinBannerView = null;
    target.mLinBannerLayout = null;
    target.textYear = null;
    target.textValues = null;
    target.textValueTitle = null;
    target.mGridView = null;

    reportYearTopLayoutView.setOnClickListener(null);
    reportYearTopLayoutView = null;
    reportYearBannerLayoutView.setOnClickListener(null);
    reportYearBannerLayoutView = null;
    textValuesView.setOnClickListener(null);
    textValuesView = null;
  }
}
