/*
 * Builds and shows four dialogs that let the user pick a count with a seekbar and a linked text
 * field, then pass that count to a listener. Each dialog is inflated once and cached together with
 * its view. Later calls show it again and rebind its views, listeners and the single shared
 * text-change subscription. Typed text is clamped and pushed into the seekbar unless the user is
 * dragging; while dragging, seekbar progress is written back into the text, with the shared
 * isSeekBarDragging flag telling the two directions apart. Dismissing any of the dialogs disposes
 * whichever text subscription is current.
 */
package com.hm.iou.game.business.invest.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.R;
import com.hm.iou.game.business.invest.view.list.StockInfo2;
import com.hm.iou.game.dialog.CustomViewDialog;
import com.hm.iou.game.dialog.OnDialogClickListener;
import com.hm.iou.game.widget.HMGameImageView;
import com.hm.iou.tools.ImageLoader;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Holds one cached dialog and view per kind, filled on the first show and reused afterward. Each
 * show replaces that dialog's seekbar and button listeners rather than adding more, because
 * setOnSeekBarChangeListener and setOnClickListener keep only one listener.
 */
public class InvestAmountDialog {

    private Context context;
    /**
     * Each dialog is paired with its view field below. A show method reuses the dialog only when
     * both are non-null.
     */
    private CustomViewDialog amountDialog;
    private CustomViewDialog altAmountDialog;
    private CustomViewDialog sellDialog;
    private CustomViewDialog buyDialog;

    private View dialogView;
    private View altDialogView;
    private View sellDialogView;
    private View buyDialogView;

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. One flag serves all four
     * dialogs, so it reflects whichever seekbar the user is touching.
     */
    private boolean isSeekBarDragging = false;

    /**
     * Receives the count the user confirmed. Every show method dismisses its dialog before calling
     * it.
     */
    public interface OnConfirmListener {

        void onConfirm(int count);

    }

    /**
     * At most one text-change subscription is kept. Each show method disposes the previous one
     * before subscribing, and every dialog's dismiss listener disposes the current one.
     */
    private Disposable inputSubscription;

    public InvestAmountDialog(Context context) {
        this.context = context;
    }

    /**
     * Disposes only if still active, then clears the field, so repeated calls, such as from a
     * later dismiss, do nothing.
     */
    private void disposeInputSubscription() {
        if (inputSubscription != null && !inputSubscription.isDisposed()) {
            inputSubscription.dispose();
        }
        inputSubscription = null;
    }

    /**
     * maxTimes bounds the count and maxStakes1 is the per-unit figure multiplied into the total
     * label. The count starts at the maximum. On the reuse path the dialog is shown first and its
     * views are then reconfigured while visible.
     */
    public void showAmountDialog(String imgUrl, String title, long maxTimes, int maxStakes1, InvestAmountDialog.OnConfirmListener listener) {


        // A reused dialog already carries the dismiss listener from its creation, so only show is
        // needed.
        if (amountDialog != null && dialogView != null) {
            amountDialog.show();
        } else {
            dialogView = LayoutInflater.from(context).inflate(R.layout.game_view_seekbar_dialog_amount, null);
            CustomViewDialog.CustomViewDialogBuilder builder = new CustomViewDialog.CustomViewDialogBuilder(context);
            builder.setCustomView(dialogView)
                    .setCloseListener(new OnDialogClickListener() {
                        @Override
                        public void onDialogClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
            // builder.show() both creates and displays the dialog. The dismiss listener is
            // attached afterward so that closing it disposes the text subscription.
            amountDialog = builder.show();
            amountDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    disposeInputSubscription();
                }
            });
        }

        // Capped so the amount fits the SeekBar's int range
        int maxAmount = maxTimes > 0 ? (maxTimes > 2000000000 ? 2000000000 : ((int) maxTimes)) : 1;
        // Worked cases for the cap above: maxTimes 0 gives a maximum of 1, and 3000000000 gives
        // 2000000000. The bar starts full.
        SeekBar seekBar = dialogView.findViewById(R.id.seekBar);
        seekBar.setMax(maxAmount);
        seekBar.setProgress(maxAmount);

        ImageView mIv = dialogView.findViewById(R.id.iv_avatar);
        TextView mTvTitle = dialogView.findViewById(R.id.tv_title);
        EditText mEt = dialogView.findViewById(R.id.et_num);
        TextView mTvSilverKey = dialogView.findViewById(R.id.tv_silver_key);
        TextView mTvMaxStakes = dialogView.findViewById(R.id.tv_max_stakes);
        HMGameImageView mBtn = dialogView.findViewById(R.id.view_line_btn_sure);

        // An empty URL leaves the image view untouched, so a reused dialog keeps the previous
        // image. The title below behaves the same way.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance(context).load(imgUrl, mIv);
        }

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        // RxTextView.textChanges emits the current text on subscribe, so this initial value fills
        // the total label on the first pass.
        mEt.setText(maxAmount + "");

        disposeInputSubscription();
        inputSubscription = RxTextView.textChanges(mEt).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // An empty field is left alone so the user can clear it while typing. The confirm
                // button also ignores empty text.
                if (TextUtils.isEmpty(charSequence)) {
                    return;
                }
                try {
                    // Parsed as a long so input beyond int range is clamped instead of rejected.
                    // Text that is not a number throws and is only logged.
                    long amount = Long.parseLong(charSequence.toString());
                    // Rewriting the text re-enters this consumer with the clamped value, which
                    // then passes both checks. For example, with a maximum of 50, typing 80 sets
                    // the field and bar to 50.
                    if (amount > maxAmount) {
                        amount = maxAmount;
                        mEt.setText(amount + "");
                        mEt.setSelection(mEt.length());
                    }
                    if (amount < 1) {
                        mEt.setText(1 + "");
                        mEt.setSelection(mEt.length());
                        amount = 1;
                    }

                    // While dragging, the seekbar is the source of this text, so its progress is
                    // not set back from here.
                    if (!isSeekBarDragging) {
                        seekBar.setProgress((int) amount);
                    }
                    // The product always fits in a long, since it is at most 2000000000 times an
                    // int. For example, 3 times -200 gives -600, shown as 600 under the
                    // expenditure label.
                    long value = amount * maxStakes1;
                    // A negative value is shown as an expenditure with its absolute amount
                    if (value >= 0) {
                        mTvSilverKey.setText(context.getString(R.string.text_output));
                    } else {
                        mTvSilverKey.setText(context.getString(R.string.text_expenditure));
                        value = -value;
                    }

                    mTvMaxStakes.setText(String.valueOf(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is never kept. It is raised to 1, which calls this method again with
                // progress 1 and, while dragging, writes 1 into the field.
                if (progress == 0) {
                    seekBar.setProgress(1);
                } else if (isSeekBarDragging) {
                    // This text change runs the text consumer, which updates the total but skips
                    // setting the seekbar because dragging is true.
                    mEt.setText(progress + "");
                    mEt.setSelection(mEt.length());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarDragging = false;
            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text does nothing and leaves the dialog open.
                final String text = mEt.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                // Falls back to 1 if parsing fails; the dialog still closes and the listener
                // receives 1.
                int amount = 1;
                try {
                    amount = Integer.parseInt(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                amountDialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(amount);
                }
            }
        });
    }

    /**
     * Follows the same flow as showAmountDialog but on its own cached dialog and layout. The total
     * is the count times maxStakes1, printed as-is with no output or expenditure label.
     */
    public void showAltAmountDialog(String imgUrl, String title, long maxStakes, int maxStakes1, InvestAmountDialog.OnConfirmListener listener) {

        if (altAmountDialog != null && altDialogView != null) {
            altAmountDialog.show();
        } else {
            altDialogView = LayoutInflater.from(context).inflate(R.layout.game_view_seekbar_dialog_alt_amount, null);
            CustomViewDialog.CustomViewDialogBuilder builder = new CustomViewDialog.CustomViewDialogBuilder(context);
            builder.setCustomView(altDialogView)
                    .setCloseListener(new OnDialogClickListener() {
                        @Override
                        public void onDialogClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
            altAmountDialog = builder.show();
            altAmountDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    disposeInputSubscription();
                }
            });
        }

        // For example, maxStakes -5 gives a maximum of 1, and 1500 gives 1500.
        int maxAmount = maxStakes > 0 ? (maxStakes > 2000000000 ? 2000000000 : ((int) maxStakes)) : 1;
        SeekBar seekBar = altDialogView.findViewById(R.id.seekBar);
        seekBar.setMax(maxAmount);
        seekBar.setProgress(maxAmount);

        ImageView mIv = altDialogView.findViewById(R.id.iv_avatar);
        TextView mTvTitle = altDialogView.findViewById(R.id.tv_title);
        EditText mEt = altDialogView.findViewById(R.id.et_num);
        TextView mTvMaxStakes = altDialogView.findViewById(R.id.tv_max_stakes);
        HMGameImageView mBtn = altDialogView.findViewById(R.id.view_line_btn_sure);

        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance(context).load(imgUrl, mIv);
        }

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        mEt.setText(maxAmount + "");

        disposeInputSubscription();
        inputSubscription = RxTextView.textChanges(mEt).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (TextUtils.isEmpty(charSequence)) {
                    return;
                }
                try {
                    long amount = Long.parseLong(charSequence.toString());
                    if (amount > maxAmount) {
                        amount = maxAmount;
                        mEt.setText(amount + "");
                        mEt.setSelection(mEt.length());
                    }

                    if (amount < 1) {
                        mEt.setText(1 + "");
                        mEt.setSelection(mEt.length());
                        amount = 1;
                    }

                    if (!isSeekBarDragging) {
                        seekBar.setProgress((int) amount);
                    }

                    // For example, 4 times 250 gives 1000. A negative product is printed with its
                    // minus sign.
                    long value = amount * maxStakes1;
                    mTvMaxStakes.setText(String.valueOf(value));
                    // Moves the cursor to the end on every accepted change, including plain
                    // typing.
                    mEt.setSelection(mEt.length());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    seekBar.setProgress(1);
                } else if (isSeekBarDragging) {
                    mEt.setText(progress + "");
                    mEt.setSelection(mEt.length());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarDragging = false;
            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String text = mEt.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                int amount = 1;
                try {
                    amount = Integer.parseInt(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                altAmountDialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(amount);
                }
            }
        });
    }
    /**
     * The upper bound is the held count, and the per-unit figure is price minus change percent.
     * Unlike the two methods above, the listeners are attached before the initial text, bar range,
     * image and title are set. The image loader is given the stock id as its URL.
     */
    public void showSellDialog(StockInfo2 stockInfo2, OnConfirmListener listener) {
        String imgUrl = stockInfo2.getStockId();
        String title = stockInfo2.getStockName();
        long number = stockInfo2.getHoldCount();
        // Caps only at the top: a hold count of 0 or less passes through unchanged as the maximum.
        int maxStakes = number > 2000000000 ? 2000000000 : (int) number;
        // For example, a price of 12.5 and a change of 0.5 give 12.0 per unit.
        double total = stockInfo2.getPrice()- stockInfo2.getChangePercent();

        if (sellDialog != null && sellDialogView != null) {
            sellDialog.show();
        } else {
            sellDialogView = LayoutInflater.from(context).inflate(R.layout.game_view_seekbar_dialog_sale, null);
            CustomViewDialog.CustomViewDialogBuilder builder = new CustomViewDialog.CustomViewDialogBuilder(context);
            builder.setCustomView(sellDialogView)
                    .setCloseListener(new OnDialogClickListener() {
                        @Override
                        public void onDialogClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
            sellDialog = builder.show();
            sellDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    disposeInputSubscription();
                }
            });

        }

        SeekBar seekBar = sellDialogView.findViewById(R.id.seekBar);

        ImageView mIv = sellDialogView.findViewById(R.id.iv_avatar);
        TextView mTvTitle = sellDialogView.findViewById(R.id.tv_title);
        EditText mEt = sellDialogView.findViewById(R.id.et_num);
        TextView mTvSilverKey = sellDialogView.findViewById(R.id.tv_silver_key);
        TextView mTvMaxStakes = sellDialogView.findViewById(R.id.tv_max_stakes);
        HMGameImageView mBtn = sellDialogView.findViewById(R.id.view_line_btn_sure);

        disposeInputSubscription();
        inputSubscription = RxTextView.textChanges(mEt).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // There is no empty-text guard here. An empty string makes parseInt throw, which
                // is caught and logged, so the total label keeps its previous value.
                try {
                    // parseInt is used, so a value past int range throws and is logged instead of
                    // being clamped.
                    long amount = Integer.parseInt(charSequence.toString());
                    // Because of the else-if, a value over the cap skips the floor check.
                    if (amount > maxStakes) {
                        amount = maxStakes;
                        mEt.setText(amount + "");
                        mEt.setSelection(mEt.length());
                    } else if (amount < 1) {
                        mEt.setText(1 + "");
                        mEt.setSelection(mEt.length());
                        amount = 1;
                    }

                    if (!isSeekBarDragging ) {
                        seekBar.setProgress((int) amount);
                    }

                    // The cast truncates toward zero. For example, 3 times 12.0 gives 36, and 3
                    // times -0.4 gives -1.2, which becomes -1 and is shown as 1 under the
                    // expenditure label.
                    long value = (long)(amount * total);
                    if (value >= 0) {
                        mTvSilverKey.setText(context.getString(R.string.text_output));
                    } else {
                        mTvSilverKey.setText(context.getString(R.string.text_expenditure));
                        value = -value;
                    }

                    mTvMaxStakes.setText(String.valueOf(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    seekBar.setProgress(1);
                } else if (isSeekBarDragging) {
                    mEt.setText(progress + "");
                    mEt.setSelection(mEt.length());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarDragging = false;
            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any parse failure, including empty text, leaves the dialog open and the listener
                // uncalled, because dismiss comes after the parse.
                try {
                    int num = Integer.parseInt(mEt.getText().toString());
                    if (listener != null) {
                        sellDialog.dismiss();
                        listener.onConfirm(num);
                    } else {
                        sellDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Set after the consumer and seekbar listener are attached, so this text passes through
        // them and fills the total label.
        mEt.setText(String.valueOf(maxStakes));
        mEt.setSelection(mEt.length());
        // The range is set after the text, so the setProgress below restores the full value even
        // if the consumer's earlier setProgress was clamped by the previous maximum.
        seekBar.setMax(maxStakes);
        seekBar.setProgress(maxStakes);

        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance(context).load(imgUrl, mIv);
        }

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

    }


    /**
     * The cap is the number of whole units the cash from GameDataCache can buy at the current
     * price. The total shown is the count times the price.
     */
    public void showBuyDialog(StockInfo2 stockInfo2, OnConfirmListener listener) {
        String imgUrl = stockInfo2.getStockId();
        String title = stockInfo2.getStockName();
        long holdMoney = GameDataCache.getInstance(context).getTopData().getCash();
        double marketPrice = stockInfo2.getPrice();
        // The division is done in double and truncated. For example, cash of 1000 at a price of 30
        // gives 33.
        long maxNumber = (long) (holdMoney / marketPrice);

        // There is no lower floor here either, so zero affordable units gives a maximum of 0.
        int maxStakes = maxNumber > 2000000000 ? 2000000000 : (int) maxNumber;

        if (buyDialog != null && buyDialogView != null) {
            buyDialog.show();
        } else {
            buyDialogView = LayoutInflater.from(context).inflate(R.layout.game_view_seekbar_dialog_purchase, null);
            CustomViewDialog.CustomViewDialogBuilder builder = new CustomViewDialog.CustomViewDialogBuilder(context);
            builder.setCustomView(buyDialogView)
                    .setCloseListener(new OnDialogClickListener() {
                        @Override
                        public void onDialogClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
            buyDialog = builder.show();
            buyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    disposeInputSubscription();
                }
            });

        }

        SeekBar seekBar = buyDialogView.findViewById(R.id.seekBar);

        ImageView mIv = buyDialogView.findViewById(R.id.iv_avatar);
        TextView mTvTitle = buyDialogView.findViewById(R.id.tv_title);
        final EditText mEt = buyDialogView.findViewById(R.id.et_num);
        TextView mTvMaxStakes = buyDialogView.findViewById(R.id.tv_max_stakes);
        HMGameImageView mBtn = buyDialogView.findViewById(R.id.view_line_btn_sure);

        disposeInputSubscription();
        inputSubscription = RxTextView.textChanges(mEt).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                try {
                    long amount = Long.parseLong(charSequence.toString());
                    if (amount > maxStakes) {
                        amount = maxStakes;
                        mEt.setText(amount + "");
                        mEt.setSelection(mEt.length());
                    } else if (amount < 1 && amount != maxStakes) {
                        mEt.setText(1 + "");
                        mEt.setSelection(mEt.length());
                        amount = 1;
                    }

                    if (!isSeekBarDragging) {
                        seekBar.setProgress((int) amount);
                    }

                    // Truncated to a whole number. For example, 33 units at 30.0 gives 990.
                    long value = (long) (amount * marketPrice);

                    mTvMaxStakes.setText(String.valueOf(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    seekBar.setProgress(1);
                } else if (isSeekBarDragging) {
                    mEt.setText(progress + "");
                    mEt.setSelection(mEt.length());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarDragging = false;
            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If parsing fails, the listener is not called, but the dismiss after the try
                    // still closes the dialog.
                    int num = Integer.parseInt(mEt.getText().toString());
                    if (listener != null) {
                        buyDialog.dismiss();
                        listener.onConfirm(num);
                    } else {
                        buyDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs in every case, so the dialog closes even when parsing fails. After a
                // successful confirm this is a second dismiss call on the same dialog.
                buyDialog.dismiss();
            }
        });

        // Set after the listeners are attached, as in showSellDialog, with the range updated after
        // the text for the same reason.
        mEt.setText(String.valueOf(maxStakes));
        mEt.setSelection(mEt.length());
        seekBar.setMax(maxStakes);
        seekBar.setProgress(maxStakes);

        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance(context).load(imgUrl, mIv);
        }

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

    }
}
