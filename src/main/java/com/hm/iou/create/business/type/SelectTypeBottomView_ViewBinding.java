/*
 * Connects a SelectTypeBottomView to the views under a given root using ButterKnife. The
 * constructor looks up five LinearLayout containers and stores them in the target's own fields. It
 * then finds each clickable item and attaches a debounced listener that forwards to the target's
 * single onClick method. The clickable items are kept in private fields here so that unbind can
 * later detach exactly those listeners. Construction and unbind form a one-shot pair: the binding
 * is built once the ids exist under the source view, and unbind may run once afterwards, leaving
 * the target's container fields null.
 */
package com.hm.iou.create.business.type;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;

public class SelectTypeBottomView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind. It also serves as the "still bound" flag: unbind sets it to
   * null and refuses to run when it is already null.
   */
  private SelectTypeBottomView target;

  /**
   * Each of these fields keeps one clickable item found in the constructor. They are needed only
   * so unbind can remove the listener from the same views that received one.
   */
  private View viewContractEk;

  private View viewContractJyzt;

  private View viewContractVod;

  private View viewContractVideo;

  private View viewContractVoice;

  private View viewAgreementJxjk;

  private View viewAgreementMkcwh;

  private View viewAgreementQxjk;

  private View viewAgreementRzfk;

  private View viewAgreementTalh;

  private View viewStatementWywzxdssm;

  private View viewStatementWyssm;

  private View viewStatementWyjssm;

  private View viewStatementYswzxdssm;

  private View viewStatementBwpssm;

  private View viewStatementDkFadZlyjssm;

  private View viewStatementFadDk;

  private View viewStatementJbrYyfkssm;

  private View viewStatementJbrYfkdzNwyjssm;

  private View viewStatementJbrYfkdzYfwcssm;

  private View viewElecFdab;

  private View viewElecYssl;

  private View viewElecZl;

  private View viewUserClause;

  private View viewTechnology;

  private View viewVour;

  private View viewVourMortgage;

  private View viewVourGuaran;

  /**
   * Uses the target itself as the root for every id lookup, so the ids must be found among the
   * target's own children.
   */
  public SelectTypeBottomView_ViewBinding(SelectTypeBottomView target) {
    this(target, target);
  }

  /**
   * Each lookup below throws if its id is absent under source. A view tree missing any one of
   * these ids therefore fails during construction rather than at click time.
   */
  public SelectTypeBottomView_ViewBinding(final SelectTypeBottomView target, View source) {
    this.target = target;

    // Shared reference that each block reassigns, copies into its own field and then gives a
    // listener.
    View view;
    // The description string appears only in the exception thrown when the id is missing or the
    // view found is not a LinearLayout. The cast is checked here, not at first use.
    target.mLlElecBorrow = Utils.findRequiredViewAsType(source, R.id.ll_select_elec_borrow, "field 'mLlElecBorrow'", LinearLayout.class);
    target.mLlElecReceive = Utils.findRequiredViewAsType(source, R.id.ll_select_elec_receive, "field 'mLlElecReceive'", LinearLayout.class);
    target.mLlElecQiantiao = Utils.findRequiredViewAsType(source, R.id.ll_select_elec_qiantiao, "field 'mLlElecQiantiao'", LinearLayout.class);
    target.mLlBackUpReceipt = Utils.findRequiredViewAsType(source, R.id.ll_select_back_up, "field 'mLlBackUpReceipt'", LinearLayout.class);
    target.mLlDebt = Utils.findRequiredViewAsType(source, R.id.ll_select_debt_swap, "field 'mLlDebt'", LinearLayout.class);
    // findRequiredView does no type check, because only a plain View is needed for
    // setOnClickListener. The "method 'onClick'" text names the receiving method in any failure
    // message.
    view = Utils.findRequiredView(source, R.id.btn_contract_ek, "method 'onClick'");
    viewContractEk = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables clicks, so a fast double tap triggers only one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor calls the same onClick. The only thing that separates
        // one item from another there is the clicked View passed in.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contract_vod, "method 'onClick'");
    viewContractVod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contract_voice, "method 'onClick'");
    viewContractVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contract_video, "method 'onClick'");
    viewContractVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The blocks do not follow the order in which the fields are declared. Since each lookup is
    // independent, the order only decides which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.tv_elec_yssl, "method 'onClick'");
    viewElecYssl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contract_jyzt, "method 'onClick'");
    viewContractJyzt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_elec_fdab, "method 'onClick'");
    viewElecFdab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_elec_zl, "method 'onClick'");
    viewElecZl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_clause, "method 'onClick'");
    viewUserClause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vour, "method 'onClick'");
    viewVour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vour_guaran, "method 'onClick'");
    viewVourGuaran = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vour_mortgage, "method 'onClick'");
    viewVourMortgage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agreement_jxjk, "method 'onClick'");
    viewAgreementJxjk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agreement_mkcwh, "method 'onClick'");
    viewAgreementMkcwh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agreement_qxjk, "method 'onClick'");
    viewAgreementQxjk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agreement_rzfk, "method 'onClick'");
    viewAgreementRzfk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agreement_talh, "method 'onClick'");
    viewAgreementTalh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement_bwpssm, "method 'onClick'");
    viewStatementBwpssm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement_dk_fad_zlyjssm, "method 'onClick'");
    viewStatementDkFadZlyjssm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement_fad_dk, "method 'onClick'");
    viewStatementFadDk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement_jbr_yfkdz_nwyjssm, "method 'onClick'");
    viewStatementJbrYfkdzNwyjssm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement_jbr_yfkdz_yfwcssm, "method 'onClick'");
    viewStatementJbrYfkdzYfwcssm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement_jbr_yyfkssm, "method 'onClick'");
    viewStatementJbrYyfkssm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement_wyjssm, "method 'onClick'");
    viewStatementWyjssm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement_wyssm, "method 'onClick'");
    viewStatementWyssm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement_wywzxdssm, "method 'onClick'");
    viewStatementWywzxdssm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_statement_yswzxdssm, "method 'onClick'");
    viewStatementYswzxdssm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Last of the click bindings. A new clickable item needs a field above, a block like this one
    // and a matching pair of lines in unbind, or its listener stays attached after unbind.
    view = Utils.findRequiredView(source, R.id.tv_technology, "method 'onClick'");
    viewTechnology = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Reverses the constructor. It clears the target's container fields, then detaches and forgets
   * each click view in turn.
   */
  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the rest of the method can still reach
    // the view after the binding is marked cleared.
    SelectTypeBottomView target = this.target;
    // A second call finds target already null and throws. Unbinding twice is therefore a visible
    // error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five container fields that the constructor filled are cleared; nothing else on the
    // target is touched.
    target.mLlElecBorrow = null;
    target.mLlElecReceive = null;
    target.mLlElecQiantiao = null;
    target.mLlBackUpReceipt = null;
    target.mLlDebt = null;

    // Each anonymous listener holds a reference to target. Removing it stops the item view from
    // keeping the target reachable through that listener once the binding has let go of its own
    // references.
    viewContractEk.setOnClickListener(null);
    viewContractEk = null;
    viewContractVod.setOnClickListener(null);
    viewContractVod = null;
    viewContractVoice.setOnClickListener(null);
    viewContractVoice = null;
    viewContractVideo.setOnClickListener(null);
    viewContractVideo = null;
    viewElecYssl.setOnClickListener(null);
    viewElecYssl = null;
    viewContractJyzt.setOnClickListener(null);
    viewContractJyzt = null;
    viewElecFdab.setOnClickListener(null);
    viewElecFdab = null;
    viewElecZl.setOnClickListener(null);
    viewElecZl = null;
    viewUserClause.setOnClickListener(null);
    viewUserClause = null;
    viewVour.setOnClickListener(null);
    viewVour = null;
    viewVourGuaran.setOnClickListener(null);
    viewVourGuaran = null;
    viewVourMortgage.setOnClickListener(null);
    viewVourMortgage = null;
    viewAgreementJxjk.setOnClickListener(null);
    viewAgreementJxjk = null;
    viewAgreementMkcwh.setOnClickListener(null);
    viewAgreementMkcwh = null;
    viewAgreementQxjk.setOnClickListener(null);
    viewAgreementQxjk = null;
    viewAgreementRzfk.setOnClickListener(null);
    viewAgreementRzfk = null;
    viewAgreementTalh.setOnClickListener(null);
    viewAgreementTalh = null;
    viewStatementBwpssm.setOnClickListener(null);
    viewStatementBwpssm = null;
    viewStatementDkFadZlyjssm.setOnClickListener(null);
    viewStatementDkFadZlyjssm = null;
    viewStatementFadDk.setOnClickListener(null);
    viewStatementFadDk = null;
    viewStatementJbrYfkdzNwyjssm.setOnClickListener(null);
    viewStatementJbrYfkdzNwyjssm = null;
    viewStatementJbrYfkdzYfwcssm.setOnClickListener(null);
    viewStatementJbrYfkdzYfwcssm = null;
    viewStatementJbrYyfkssm.setOnClickListener(null);
    viewStatementJbrYyfkssm = null;
    viewStatementWyjssm.setOnClickListener(null);
    viewStatementWyjssm = null;
    viewStatementWyssm.setOnClickListener(null);
    viewStatementWyssm = null;
    viewStatementWywzxdssm.setOnClickListener(null);
    viewStatementWywzxdssm = null;
    viewStatementYswzxdssm.setOnClickListener(null);
    viewStatementYswzxdssm = null;
    // Each click field cleared here was assigned in the constructor, so none is null at this point
    // once construction has completed.
    viewTechnology.setOnClickListener(null);
    viewTechnology = null;
  }
}
