/*
 * Runs a four-wheel slot machine screen. onCreate sizes the machine image and wheels from the
 * screen width and gives each wheel the same four icons; the start image asks the data adapter for
 * a draw, and onMessage turns the slotResult reply into a spin. spinToResult sets the shared
 * spinDuration before each spinWheelTo call, so the wheels stop one after another. The fourth
 * wheel is the only one carrying resultListener, and it stops last. When it stops, isAllMatched
 * decides between a win dialog and a failure text, and prize, prizeMessage and needsClaim, all set
 * in onMessage, shape that dialog.
 */
package com.sylato.personal.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.http.ServerCategory;
import com.sylato.personal.http.api.ComResult;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.Hint;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class SlotMachineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Draw id passed to startLottery; onCreate sets it to "1".
     */
    String lotteryId;

    /**
     * Pixel sizes computed once in onCreate. SlotMachineAdapter reads slotWidth when it is built,
     * so these must be set before setupWheel runs.
     */
    int screenWidth;
    int screenHeight;
    int machineWidth;
    int machineHeight;
    int panelWidth;
    int panelHeight;
    int slotWidth;
    int slotHeight;

    private Context context;
    private ImageView machineImage;
    private LinearLayout slotLayout;
    private WheelView slotWheel1;
    private WheelView slotWheel2;
    private WheelView slotWheel3;
    private WheelView slotWheel4;
    private ImageView startImage;
    private ImageView detailImage;
    private Button successButton;
    TextView resultText;
    
    /**
     * Set and cleared by both scroll listeners while a wheel that carries one of them is moving.
     */
    boolean isScrolling = false;
    /**
     * Duration in milliseconds that spinWheelTo passes on. Callers overwrite it right before each
     * call, so its value between spins means nothing.
     */
    private int spinDuration = 2000;
    /**
     * When true, spinWheel puts every wheel on prize instead of its own digit, which makes
     * isAllMatched succeed.
     */
    private boolean isWinning = false;

    /**
     * Item index given to all wheels on a win, parsed from the server's prize string; prizeMessage
     * and needsClaim feed the win dialog.
     */
    int prize = 0;
    String prizeMessage = "恭喜";
    boolean needsClaim = false;

    /**
     * Attached to wheels 1 to 3; it only tracks isScrolling and does not judge the result.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        public void onScrollingStarted(WheelView wheel) {
            isScrolling = true;
        }

        public void onScrollingFinished(WheelView wheel) {
            isScrolling = false;
        }
    };
    
    /**
     * Attached only to wheel 4, which gets the longest spin duration, so its finish is the moment
     * to judge the outcome.
     */
    OnWheelScrollListener resultListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			isScrolling = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			isScrolling = false;
			// All four wheels must show the same item as wheel 1.
			if (isAllMatched()) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						SlotMachineActivity.this);
				dialog.setTitle("消息");
				dialog.setMessage(prizeMessage);
				
				// onMessage sets needsClaim after it starts the spin, but this code reads it only
				// when wheel 4 stops, so it already holds the reply's value.
				if (needsClaim) {
					dialog.setPositiveButton("领取奖品", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent(SlotMachineActivity.this,SlotCompleteActivity.class);
							startActivity(intent);
						}
					});
					dialog.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
                            // Declining reports the prize number back through the data adapter.
                            getDataAdapter().giveUpPrize(String.valueOf(prize));
						}
					});
				} else {
					// Without a claim, the dialog offers only a confirm button that does nothing.
					dialog.setPositiveButton("确定", null);
					dialog.setCancelable(true);
				}
				
				dialog.create().show();
				resultText.setText("成功!");
			} else {
				resultText.setText("失败!");
			}
		}
	};

    private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_machine);

        context = this;

        setTitle("活动");
        lotteryId = "1";

        machineImage = (ImageView) findViewById(R.id.iv_slot_machine);
        slotLayout = (LinearLayout) findViewById(R.id.layout_slot_item);

        slotWheel1 = (WheelView) findViewById(R.id.slot_1);
        slotWheel2 = (WheelView) findViewById(R.id.slot_2);
        slotWheel3 = (WheelView) findViewById(R.id.slot_3);
        slotWheel4 = (WheelView) findViewById(R.id.slot_4);

        startImage = (ImageView) findViewById(R.id.iv_start);
        detailImage = (ImageView) findViewById(R.id.iv_detail);
        successButton = (Button) findViewById(R.id.btn_success);
        resultText = (TextView) findViewById(R.id.tv_result);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        // Each height comes from its width by a fixed ratio, multiplying before dividing so
        // integer division does not collapse to zero. For example, a width of 1080 gives
        // machineHeight 1080*744/703 = 1142 and panelWidth 648.
        machineWidth = screenWidth * 10 / 10;
        machineHeight = machineWidth * 744 / 703;
        panelWidth = machineWidth * 6 / 10;
        panelHeight = panelWidth * 164 / 425;
        // The panel width minus a 30 dp margin is split across four wheels. If dpToPx gives 90,
        // slotWidth is (648-90)/4 = 139 and slotHeight is 139*164/104 = 219.
        slotWidth = (panelWidth - CommonUtils.dpToPx(context, 30.0F)) / 4;
        slotHeight = slotWidth * 164 / 104;

        AppLogger.logInfoTagged("test", "aWidth=" + screenWidth + ";aHeight=" + screenHeight);
        AppLogger.logInfoTagged("test", "bWidth=" + machineWidth + ";bHeight=" + machineHeight);
        AppLogger.logInfoTagged("test", "cWidth=" + panelWidth + ";cHeight=" + panelHeight);
        AppLogger.logInfoTagged("test", "dWidth=" + slotWidth + ";dHeight=" + slotHeight);

        machineImage.setLayoutParams(new LinearLayout.LayoutParams(machineWidth, machineHeight));
        slotWheel1.setLayoutParams(new LinearLayout.LayoutParams(slotWidth, slotHeight));
        slotWheel2.setLayoutParams(new LinearLayout.LayoutParams(slotWidth, slotHeight));
        slotWheel3.setLayoutParams(new LinearLayout.LayoutParams(slotWidth, slotHeight));
        slotWheel4.setLayoutParams(new LinearLayout.LayoutParams(slotWidth, slotHeight));

        // Must come after slotWidth is set, because each new SlotMachineAdapter sizes its bitmaps
        // from it.
        setupWheel(slotWheel1);
        setupWheel(slotWheel2);
        setupWheel(slotWheel3);
        // Passing true gives the fourth wheel resultListener instead of scrollListener.
        setupWheel(slotWheel4, true);

        startImage.setOnClickListener(this);
        detailImage.setOnClickListener(this);
        successButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:
                // Only asks for a draw; the wheels start moving later, when onMessage receives
                // slotResult.
                getDataAdapter().startLottery(lotteryId);
                break;
            case R.id.btn_success:
                // With isWinning true, spinWheel ignores the generated digits and lands every
                // wheel on the current prize, so the match dialog appears.
                isWinning  = true;
                spinToResult(CommonUtils.generateDigits());
                break;
            case R.id.iv_detail:
                // Opens a topic by a fixed id in a new task.
                Router.openTopicDetailNewTask(this, "2031");
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            // msg.obj is null when RequestBuilder's error listener sent this code, and then
            // nothing happens here.
            case ServerCategory.slotResult:
                ComResult comResult = (ComResult)msg.obj;
                // A reply without data carries only a message, which is shown as a hint, and no
                // spin starts.
                if (comResult != null && comResult.getData() == null) {
                    Hint.showShort(this, comResult.getMsg());
                } else if (comResult != null) {
                    // Stops any running animation before the new spin sets fresh positions.
                    stopAllWheels();
                    // A prize string of "0" means a loss. Any other value must parse as an int,
                    // because Integer.valueOf throws otherwise.
                    if (comResult.getData().getPrize().equals("0")) {
                        isWinning = false;
                        int[] digits = CommonUtils.generateDigits();
                        spinToResult(digits);
                        AppLogger.logInfoTagged("test", "未中奖：" + digits[0] + "-" + digits[1] + "-" + digits[2] + "-" + digits[3]);
                    } else {
                        isWinning = true;
                        prize = Integer.valueOf(comResult.getData().getPrize());
                        prizeMessage = comResult.getMsg();
                        int[] digits = CommonUtils.generateDigits();
                        spinToResult(digits);
                        AppLogger.logInfoTagged("test", "中奖：" + prize + "-" + prizeMessage + "---" + digits[0] + "-" + digits[1] + "-" + digits[2] + "-" + digits[3]);
                    }
                    // ret 402 switches the win dialog to claim and give-up buttons; any other ret
                    // gives a plain confirmation.
                    if (comResult.getRet() == 402) {
                        needsClaim = true;
                    } else {
                        needsClaim = false;
                    }
                }
                break;
        }
    }

    /**
     * Starts all wheels on a 5000 ms spin toward item 0, or toward prize when isWinning is set.
     */
    private void startSpinning() {
        spinDuration = 5000;
        spinWheelTo(slotWheel1, 0);
        spinWheelTo(slotWheel2, 0);
        spinWheelTo(slotWheel3, 0);
        spinWheelTo(slotWheel4, 0);
    }

    private void stopAllWheels() {
        slotWheel1.stopScrolling();
        slotWheel2.stopScrolling();
        slotWheel3.stopScrolling();
        slotWheel4.stopScrolling();
    }


    /**
     * digits must hold at least four entries. When not winning, digits[i] is the item index for
     * wheel i+1.
     */
    private void spinToResult(final int[] digits) {
        resultText.setText("正在开奖...");
        // Durations rise through 1000, 2000, 3000 and 4000 ms, so the wheels stop left to right
        // and wheel 4, whose listener judges the result, finishes last.
        spinDuration = 1000;
        spinWheelTo(slotWheel1, digits[0]);
        spinDuration = 2000;
        spinWheelTo(slotWheel2, digits[1]);
        spinDuration = 3000;
        spinWheelTo(slotWheel3, digits[2]);
        spinDuration = 4000;
        spinWheelTo(slotWheel4, digits[3]);
    }

    /**
     * isSlotMachine picks resultListener over scrollListener. Each wheel gets its own
     * SlotMachineAdapter, so the four icon bitmaps are loaded once per wheel.
     */
    private void setupWheel(WheelView wheel, boolean isSlotMachine) {
        if (isSlotMachine) {
            wheel.addScrollingListener(resultListener);
        } else {
            wheel.addScrollingListener(scrollListener);
        }
        wheel.setViewAdapter(new SlotMachineAdapter(this));
        wheel.addChangingListener(wheelChangedListener);
        wheel.setCurrentItem((int) (Math.random() * 10));
        wheel.setCyclic(true);
        wheel.setEnabled(false);
    }

    private void setupWheel(WheelView wheel) {
        setupWheel(wheel, false);
    }

    /**
     * Sets the chosen item first, then scrolls 400 items over time milliseconds. 400 is 100 times
     * the adapter's four items. When winning is true, prize takes the place of targetItem.
     */
    private void spinWheel(WheelView wheel, int targetItem, int time, boolean winning) {
        if (winning) {
            wheel.setCurrentItem(this.prize);
        } else {
            wheel.setCurrentItem(targetItem);
        }
        wheel.scroll(400, time);
    }

    /**
     * Reads spinDuration and isWinning at call time, so both must be set just before it.
     */
    private void spinWheelTo(WheelView wheel, int targetItem) {
        spinWheel(wheel, targetItem, spinDuration, isWinning);
    }

    /**
     * Compares wheels 2 to 4 against wheel 1's current item; true only when all four agree.
     */
    final boolean isAllMatched() {
        int item = slotWheel1.getCurrentItem();
        return isWheelAt(slotWheel2, item) && isWheelAt(slotWheel3, item) && isWheelAt(slotWheel4, item);
    }

    private boolean isWheelAt(WheelView wheel, int item) {
        return wheel.getCurrentItem() == item;
    }


    /**
     * An inner class, so its field initializers can read slotWidth; they run when the adapter is
     * constructed.
     */
    private class SlotMachineAdapter extends AbstractWheelAdapter {

        /**
         * Bitmaps are 20 dp narrower than the wheel and twice as tall as wide, and the view layout
         * adds 10 dp of width back. For example, slotWidth 139 with dpToPx(20) = 60 gives 79 by
         * 158 bitmaps.
         */
        final int itemWidth = slotWidth - CommonUtils.dpToPx(SlotMachineActivity.this.context, 20.0F);
        final int itemHeight = itemWidth * 2;
        final ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(itemWidth + CommonUtils.dpToPx(SlotMachineActivity.this.context, 10.0F), itemHeight);

        private final int[] iconResIds = {
                R.drawable.ic_slot_11,
                R.drawable.ic_slot_12,
                R.drawable.ic_slot_13,
                R.drawable.ic_slot_14};

        private Context context;
        /**
         * One entry per icon, at the same index as iconResIds. Soft references let the bitmaps be
         * reclaimed when memory is short.
         */
        private List<SoftReference<Bitmap>> bitmapCache;

        public SlotMachineAdapter(Context context) {
            this.context = context;
            bitmapCache = new ArrayList<SoftReference<Bitmap>>(iconResIds.length);
            for (int iconId : iconResIds) {
                bitmapCache.add(new SoftReference<Bitmap>(loadBitmap(iconId)));
            }
        }

        /**
         * Decodes the drawable, scales it to itemWidth by itemHeight, recycles the decoded bitmap
         * and returns the scaled one.
         */
        private Bitmap loadBitmap(int iconId) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, itemWidth, itemHeight, true);
            bitmap.recycle();
            return scaled;
        }

        @Override
        public int getItemsCount() {
            // Four items, so item indexes run from 0 to 3.
            return iconResIds.length;
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            ImageView imageView;
            // A recycled view is cast to ImageView and reused; otherwise a new one is created.
            if (cachedView != null) {
                imageView = (ImageView) cachedView;
            } else {
                imageView = new ImageView(context);
            }

            imageView.setLayoutParams(itemLayoutParams);
            // A cleared soft reference returns null. The icon is then decoded again and the entry
            // replaced, so later calls find it cached.
            Bitmap bitmap = bitmapCache.get(index).get();
            if (bitmap == null) {
                bitmap = loadBitmap(iconResIds[index]);
                bitmapCache.set(index, new SoftReference<Bitmap>(bitmap));
            }
            imageView.setImageBitmap(bitmap);

            return imageView;
        }
    }
}
