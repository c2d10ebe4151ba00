/*
 * Shows three reusable count-picker dialogs: buy a fixed-price quantity, buy shop goods, and sell
 * backpack items. Each dialog pairs an EditText with a SeekBar and a total-price label. A text
 * watcher clamps the typed count into range, moves the bar and recomputes the total, while the bar
 * writes back to the text only during a user drag. Every show method builds its dialog once, then
 * re-shows it. On each call it stores the listener, sets the max count (and unit price), and
 * writes the max into the field so the watcher refreshes the bar and total. All three dialogs
 * share one isSeekDragging flag.
 */
package com.hm.iou.game.business.buysell.view;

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
import com.hm.iou.game.dialog.CustomViewDialog;
import com.hm.iou.game.dialog.OnDialogClickListener;
import com.hm.iou.game.dict.ShopGoodsChannel;
import com.hm.iou.game.listener.TextWatcherAdapter;
import com.hm.iou.game.model.KnapsackInfo;
import com.hm.iou.game.widget.HMGameImageView;
import com.hm.iou.tools.ImageLoader;

public class BuySellDialogs {

    /**
     * Used to inflate layouts, read strings, build dialogs and reach GameDataCache and
     * ImageLoader.
     */
    private Context context;

    public BuySellDialogs(Context context) {
        this.context = context;
    }

    private CustomViewDialog numberDialog;
    private EditText numberInput;
    private TextView numberTotalView;
    private SeekBar numberSeekBar;
    /**
     * Upper bound read by the number watcher; it is reassigned on every show before the field text
     * is set.
     */
    private int numberMax;
    private OnConfirmListener numberListener;

    public void showNumberDialog(int max, OnConfirmListener listener) {
        numberListener = listener;

        // Views and listeners are wired only on the first call; confirm reaches the listener passed
        // on the latest call.
        if (numberDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.game_layout_dialog_custom_bid, null);
            numberInput = view.findViewById(R.id.et_num);
            numberTotalView = view.findViewById(R.id.tv_total_price);
            numberSeekBar = view.findViewById(R.id.sb_number);
            // Progress 0 is pushed back to 1, so the bar can never rest on zero. Only a user drag
            // copies progress into the field, so the watcher's own setProgress calls do not start
            // a text/progress loop.
            numberSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress == 0) {
                        numberSeekBar.setProgress(1);
                    } else {
                        if (isSeekDragging) {
                            numberInput.setText(String.valueOf(progress));
                            numberInput.setSelection(numberInput.length());
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isSeekDragging = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isSeekDragging = false;
                }
            });

            // Clamps the typed count into [1, numberMax]; writing the clamped value re-enters this
            // watcher once with an in-range value. Example: with max 8, typing 12 becomes 8 and
            // the total shows 40000 (8 × 5000). Empty text throws NumberFormatException, which is
            // logged, and the old total stays.
            numberInput.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        long num = Long.parseLong(s.toString());
                        if (num > numberMax) {
                            num = numberMax;
                            numberInput.setText(String.valueOf(num));
                            numberInput.setSelection(numberInput.length());
                        } else {
                            if (num < 1) {
                                num = 1;
                                numberInput.setText(String.valueOf(num));
                                numberInput.setSelection(numberInput.length());
                            }
                        }
                        // While dragging, the bar already holds this value.
                        if (!isSeekDragging) {
                            numberSeekBar.setProgress((int) num);
                        }
                        long totalPrice = num * 5000;
                        numberTotalView.setText(String.valueOf(totalPrice));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

            // An empty or non-numeric field throws and is only logged, so the dialog stays open.
            // Otherwise the listener gets the count and decides whether to dismiss.
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int total = 0;
                    try {
                        total = Integer.parseInt(numberInput.getText().toString());

                        if (numberListener != null) {
                            numberListener.onClick(numberDialog, total);
                        } else {
                            numberDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The close button only dismisses; the dialog and its views are kept and shown again
            // on later calls.
            CustomViewDialog.CustomViewDialogBuilder builder = new CustomViewDialog.CustomViewDialogBuilder(context);
            builder.setCustomView(view);
            builder.setCloseListener(new OnDialogClickListener() {
                @Override
                public void onDialogClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            numberDialog = builder.show();
        } else {
            numberDialog.show();
        }

        // numberMax must be set before setText so the watcher clamps against the new max. The
        // watcher's setProgress ran against the bar's previous max, so setMax and setProgress are
        // applied again afterwards.
        numberMax = max;
        numberInput.setText(String.valueOf(numberMax));
        numberInput.setSelection(numberInput.length());
        numberSeekBar.setMax(numberMax);
        numberSeekBar.setProgress(numberMax);
    }


    private CustomViewDialog goodsDialog;
    private ImageView goodsIcon;
    private TextView goodsNameView;
    private SeekBar goodsSeekBar;
    private EditText goodsInput;
    private TextView goodsTotalView;
    private HMGameImageView goodsConfirmButton;

    /**
     * Largest count the buyer can take, recomputed on each showGoodsDialog call from cash,
     * backpack space, stock and the int cap.
     */
    private long goodsMaxCount;
    /**
     * Read by the goods watcher for the total, so it is set before the field text changes.
     */
    private int goodsUnitPrice;
    private OnConfirmListener goodsListener;

    public void showGoodsDialog(ShopGoods shopGoods, OnConfirmListener listener) {
        goodsListener = listener;
        if (goodsDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.game_layout_dialog_buy_goods, null);
            goodsIcon = view.findViewById(R.id.iv_knapsack_icon);
            goodsNameView = view.findViewById(R.id.tv_knapsack_name);
            goodsSeekBar = view.findViewById(R.id.sb_number);
            goodsInput = view.findViewById(R.id.et_num);
            goodsTotalView = view.findViewById(R.id.tv_total_price);
            goodsConfirmButton = view.findViewById(R.id.btn_confirm);

            // Same clamping as the number dialog, except the lower clamp to 1 applies only when
            // goodsMaxCount is at least 1. When nothing is affordable or there is no room, a 0
            // stays as typed.
            goodsInput.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        long num = Long.parseLong(s.toString());
                        if (num > goodsMaxCount) {
                            num = goodsMaxCount;
                            goodsInput.setText(String.valueOf(num));
                            goodsInput.setSelection(goodsInput.length());
                        } else {
                            if (num < 1 && goodsMaxCount >= 1) {
                                num = 1;
                                goodsInput.setText(String.valueOf(num));
                                goodsInput.setSelection(goodsInput.length());
                            }
                        }
                        if (!isSeekDragging) {
                            goodsSeekBar.setProgress((int) num);
                        }
                        // Long multiplication keeps count × unit price from overflowing int, for
                        // example 2,000,000,000 × 5.
                        long totalPrice = num * goodsUnitPrice;
                        goodsTotalView.setText(String.valueOf(totalPrice));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

            goodsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress == 0) {
                        goodsSeekBar.setProgress(1);
                    } else {
                        if (isSeekDragging) {
                            goodsInput.setText(String.valueOf(progress));
                            goodsInput.setSelection(goodsInput.length());
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isSeekDragging = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isSeekDragging = false;
                }
            });

            // Parses the field and hands the count to the latest goods listener, or dismisses when
            // there is none. Parse failures are logged and the dialog stays open.
            goodsConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int total = 0;
                    try {
                        total = Integer.parseInt(goodsInput.getText().toString());

                        if (goodsListener != null) {
                            goodsListener.onClick(goodsDialog, total);
                        } else {
                            goodsDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            CustomViewDialog.CustomViewDialogBuilder builder = new CustomViewDialog.CustomViewDialogBuilder(context);
            builder.setCustomView(view);
            builder.setCloseListener(new OnDialogClickListener() {
                @Override
                public void onDialogClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            goodsDialog = builder.show();
        } else {
            goodsDialog.show();
        }

        String url = shopGoods.getImageUrl(); //道具原始样式
        String name = shopGoods.getIName(); //道具名称

        // Max count is the least of cash / unit price, free backpack slots and, for the BLACK
        // channel, remaining stock. Example: cash 12000 at price 500 gives 24. Capacity 30 with 20
        // used gives 10 free, so the max is 10. A BLACK item with 3 left drops it to 3.
        goodsUnitPrice = shopGoods.getUnitPrice();
        //1 买方购买金额上限
        goodsMaxCount = GameDataCache.getInstance(context).getTopData().getCash() / goodsUnitPrice;

        //2 道具购买上限
        KnapsackInfo knapsackInfo = GameDataCache.getInstance(context).getKnapsack();
        // Free slots = capacity minus used.
        int knapsackSize = knapsackInfo.getCapacity() - knapsackInfo.getUsed();
        if (goodsMaxCount > knapsackSize) {
            goodsMaxCount = knapsackSize;
        }

        // Only BLACK-channel goods carry a stock limit here; other channels ignore getRemaining.
        if (ShopGoodsChannel.BLACK.equals(shopGoods.getChannel())) {
            if (goodsMaxCount > shopGoods.getRemaining()) {
                goodsMaxCount = shopGoods.getRemaining();
            }
        }

        // The 2,000,000,000 cap keeps the count below Integer.MAX_VALUE, so the (int) casts for
        // the SeekBar and the Integer.parseInt on confirm stay valid.
        int limitMaxCount = 2000000000;
        if (goodsMaxCount > limitMaxCount) {
            goodsMaxCount = limitMaxCount;
        }

        // Writing the max triggers the watcher, which sets the total with the new unit price. Max
        // and progress are then re-applied because the watcher's setProgress used the old bar max.
        goodsInput.setText(String.valueOf(goodsMaxCount));
        goodsInput.setSelection(goodsInput.length());
        goodsSeekBar.setMax((int) goodsMaxCount);
        goodsSeekBar.setProgress((int) goodsMaxCount);

        if (!TextUtils.isEmpty(url))
            ImageLoader.getInstance(context).load("file://" + url, goodsIcon);
        if (!TextUtils.isEmpty(name))
            goodsNameView.setText(name);

    }


    /**
     * Shared by the listeners of all three dialogs. It is true from touch start to touch stop on
     * whichever bar is being dragged, and it decides which side (bar or text) drives the other.
     */
    private boolean isSeekDragging = false;

    private CustomViewDialog sellDialog;
    private ImageView sellIcon;
    private TextView sellNameView;
    private TextView sellTypeView;
    private EditText sellInput;
    private SeekBar sellSeekBar;
    private TextView sellTotalView;
    private HMGameImageView sellConfirmButton;

    /**
     * Items the player holds, capped to the int limit; upper bound for the sell watcher.
     */
    private long sellMaxCount;
    /**
     * Price per item passed by the caller, not taken from the item. It may be negative, which the
     * watcher shows as a loss.
     */
    private int sellUnitPrice;
    private OnConfirmListener sellListener;

    /**
     * The dialog opens with the full held count selected.
     */
    public void showSellDialog(final SellableItem item, int unitPrice, OnConfirmListener listener) {
        sellListener = listener;

        if (sellDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.game_layout_dialog_sell_goods, null);
            sellIcon = view.findViewById(R.id.iv_knapsack_icon);
            sellNameView = view.findViewById(R.id.tv_knapsack_name);
            sellSeekBar = view.findViewById(R.id.sb_number);
            sellInput = view.findViewById(R.id.et_num);
            sellTypeView = view.findViewById(R.id.tv_type);
            sellTotalView = view.findViewById(R.id.tv_total_price);
            sellConfirmButton = view.findViewById(R.id.btn_confirm);

            // Same rules as the other bars: never 0, and writes to the field only while dragged.
            sellSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress == 0) {
                        sellSeekBar.setProgress(1);
                    } else {
                        if (isSeekDragging) {
                            sellInput.setText(String.valueOf(progress));
                            sellInput.setSelection(sellInput.length());
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isSeekDragging = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    isSeekDragging = false;
                }
            });

            // Clamps to [1, sellMaxCount] like the number dialog.
            sellInput.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        long num = Long.parseLong(s.toString());
                        if (num > sellMaxCount) {
                            num = sellMaxCount;
                            sellInput.setText(String.valueOf(num));
                            sellInput.setSelection(sellInput.length());
                        } else {
                            if (num < 1) {
                                num = 1;
                                sellInput.setText(String.valueOf(num));
                                sellInput.setSelection(sellInput.length());
                            }
                        }
                        if (!isSeekDragging) {
                            sellSeekBar.setProgress((int) num);
                        }

                        // A negative total switches the label to the loss string and is shown as a
                        // positive amount. Example: 3 items at -200 gives -600, shown as 600 with
                        // tip_loss. Zero or more uses tip_get.
                        long total = num * sellUnitPrice;
                        if (total >= 0) {
                            sellTypeView.setText(context.getString(R.string.tip_get));
                        } else {
                            //显示价格要显示正值
                            total = -total;
                            sellTypeView.setText(context.getString(R.string.tip_loss));
                        }
                        sellTotalView.setText(String.valueOf(total));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Passes the parsed count to the listener. With no listener, the click has no effect
            // and the dialog stays open.
            sellConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int total = 0;
                    try {
                        total = Integer.parseInt(sellInput.getText().toString());

                        if (sellListener != null) {
                            sellListener.onClick(sellDialog, total);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            CustomViewDialog.CustomViewDialogBuilder builder = new CustomViewDialog.CustomViewDialogBuilder(context);
            builder.setCustomView(view);
            builder.setCloseListener(new OnDialogClickListener() {
                @Override
                public void onDialogClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            sellDialog = builder.show();
        } else {
            sellDialog.show();
        }

        String url = item.getImageUrl(); //道具原始样式
        String name = item.getIName(); //道具名称

        sellMaxCount = item.getCount();
        int limitMaxCount = 2000000000;
        if (sellMaxCount > limitMaxCount) {
            sellMaxCount = limitMaxCount;
        }

        // Set before setText below so the first watcher run uses this price.
        sellUnitPrice = unitPrice;

        sellInput.setText(String.valueOf(sellMaxCount));
        sellInput.setSelection(sellInput.length());
        sellSeekBar.setMax((int) sellMaxCount);
        sellSeekBar.setProgress((int) sellMaxCount);

        if (!TextUtils.isEmpty(url))
            ImageLoader.getInstance(context).load("file://" + url, sellIcon);
        if (!TextUtils.isEmpty(name))
            sellNameView.setText(name);

    }

    /**
     * Gets the open dialog so the caller can dismiss it, and the count parsed from the field.
     */
    public interface OnConfirmListener {
        void onClick(DialogInterface dialog, int num);
    }

}
