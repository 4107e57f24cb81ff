/*
 * Runs the cooking control screen. Four dials (time, temperature, speed, steam) send the user's
 * settings to a presenter, and presenter callbacks write device state back onto the dials, text
 * and animations. Dial positions are converted into device values: temperature steps become
 * degrees, counter-clockwise speeds have 16 added, and time is edited either as minutes or as
 * seconds. Two timing fields are shared by the start and pause callbacks and by a one-second
 * CountDownTimer: currentLeftTimes holds the remaining time for countdown cooks (time type 0), and
 * timeHasCount holds the elapsed time for count-up cooks. lazyLoad reads mCookData, so setCookData
 * must run before it.
 */
package com.daldatec.cofar.main.page;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatec.cofar.R;
import com.daldatec.cofar.base.BaseFragment;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.main.CookStates;
import com.daldatec.cofar.main.MainActivity;
import com.daldatec.cofar.main.WorkingContainerActivity;
import com.daldatec.cofar.recipe.CookWorkingActivity;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.TimeFormatUtils;
import com.daldatec.cofar.utils.ToastUtils;
import com.daldatec.cofar.utils.ViewUtils;
import com.daldatec.cofar.widget.CoreControlView;
import com.daldatec.cofar.widget.XScrollView;

public class HomeFragment extends BaseFragment<HomeContract.HView, HomeContract.HPresenter> implements HomeContract.HView, View.OnClickListener {
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * The time dial works in minutes (0–90) or seconds (0–59), depending on isMinuteTurn. The
     * other three dial ranges are set in initView.
     */
    private CoreControlView time, temp, speed, steam;
    private XScrollView xScrollView;
    private TextView mTextTemp;
    private TextView mTextSpeed;
    private TextView mTextTempForDevice;
    private TextView mSteamTemp;
    private TextView mTextMin;
    private TextView mTextSec;
    protected ImageView mIvSteamIcon;
    protected ImageView mIvSpeed;
    private TextView mOutTimeMin;
    private TextView mOutTimeSec;

    /**
     * Each dialog is kept so that a repeated request builds a new one only when the previous one
     * is no longer showing.
     */
    private AlertDialog dialog, dialogPause, dialogUseEnd;
    private Animation gearAnimation, reverseGearAnimation;

    protected ImageView mStartPause, mStop, mFanIcon;
    protected ImageView mIvBoilIcon;
    /**
     * The one-second ticker is cancelled before it is replaced, on pause and stop responses, and
     * when the view is destroyed.
     */
    private CountDownTimer ctd;
    private AlertDialog warnDialog;

    /**
     * Remaining milliseconds for countdown cooks. Both this and timeHasCount are zeroed by
     * clearInvalidTime whenever the time setting changes.
     */
    private long currentLeftTimes;
    private long timeHasCount;
    private AnimationDrawable steamAnimation, boilAnimation;

    public static final int DIY_MODE = 0;
    /**
     * Holds the cook id set by setMode. The speed direction toggle works only while it equals
     * DIY_MODE.
     */
    public int currentMode = DIY_MODE;
    private boolean isMinuteTurn = true;
    /**
     * When false, every speed sent to the presenter has 16 added, so counter-clockwise speed 3 is
     * sent as 19.
     */
    private boolean isClockWise = true;

    /**
     * 90 minutes in milliseconds (5,400,000). The count-up timer counts down from this total, and
     * the elapsed time is the part already used.
     */
    private long TOTAL_TIME = 90 * 60 * 1000;

    private LinearLayout llTemperature;
    private LinearLayout llSteam;
    private LinearLayout llTime;
    private LinearLayout llSpeed;

    private CookData mCookData;


    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initView(View view) {
        time = view.findViewById(R.id.control_time);
        temp = view.findViewById(R.id.control_temp);
        speed = view.findViewById(R.id.control_speed);
        steam = view.findViewById(R.id.control_steam);
        xScrollView = view.findViewById(R.id.x_scroll);

        mTextTemp = view.findViewById(R.id.temp_tv);
        mTextSpeed = view.findViewById(R.id.speed_tv);
        mTextTempForDevice = view.findViewById(R.id.device_tmp);
        mSteamTemp = view.findViewById(R.id.steam_text);
        mIvSteamIcon = view.findViewById(R.id.iv_steam_ani);
        mIvBoilIcon = view.findViewById(R.id.iv_boil);
        mOutTimeMin = view.findViewById(R.id.total_time_min);
        mOutTimeSec = view.findViewById(R.id.total_time_sec);
        mTextMin = view.findViewById(R.id.time_min);
        mTextSec = view.findViewById(R.id.timeTextSec);
        mIvSpeed = view.findViewById(R.id.iv_speed);

        llTemperature = view.findViewById(R.id.ll_temperature);
        llSteam = view.findViewById(R.id.ll_steam);
        llTime = view.findViewById(R.id.ll_time);
        llSpeed = view.findViewById(R.id.ll_speed);

        mFanIcon = view.findViewById(R.id.fan_iv);
        mStartPause = view.findViewById(R.id.iv_start_pause_home);
        mStop = view.findViewById(R.id.iv_stop);
        mStartPause.setOnClickListener(this);
        mStop.setOnClickListener(this);
        mTextMin.setOnClickListener(this);
        mTextSec.setOnClickListener(this);
        mIvSpeed.setOnClickListener(this);

        // The minute range matches the default isMinuteTurn of true. Tapping the seconds text
        // switches the range to 0–59.
        time.setMinValue(0);
        time.setMaxValue(90);

        // Temperature steps: 0 is off, 1 is 37 degrees, and steps 2 to 18 are 40 to 120 degrees in
        // steps of 5.
        temp.setMinValue(0);
        temp.setMaxValue(18);

        speed.setMinValue(0);
        speed.setMaxValue(12);

        steam.setMinValue(0);
        steam.setMaxValue(6);

        // The listeners use the views found above, so they are attached last.
        initListener();
    }

    /**
     * Does nothing if the presenter has not been created yet, or if the cook has already ended.
     */
    public void stopWork() {
        if (presenter != null) {
            if (presenter.getCookState() != CookStates.END) {
                presenter.stopWork();
            }
        }

    }

    /**
     * Debounce window in milliseconds for the pause button.
     */
    private static final long RESTRICT_TIME = 1500;
    private long lastClickTime = 0;

    /**
     * Only an accepted click moves lastClickTime. For example, if the last accepted click was at
     * 10,000 ms, a click at 11,200 is rejected and a click at 11,600 is accepted.
     */
    private boolean isFastClick() {
        long currentClick = System.currentTimeMillis();
        if (currentClick - lastClickTime <= RESTRICT_TIME)
            return true;
        lastClickTime = currentClick;
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_speed:
                // Toggles the rotation direction. Switching to counter-clockwise caps the speed at
                // 3, so a speed of 5 becomes 3 and is sent as 19.
                if (currentMode == DIY_MODE) {
                    if (!isClockWise) {
                        mIvSpeed.setImageResource(R.drawable.ic_clockwise_speed);
                        if (mFanIcon != null) {
                            mFanIcon.setVisibility(View.GONE);
                        }
                        isClockWise = true;
                    } else {
                        mIvSpeed.setImageResource(R.drawable.ic_re_clock_speed);
                        if (mFanIcon != null) {
                            mFanIcon.setVisibility(View.VISIBLE);
                        }
                        isClockWise = false;
                        if (speed.getCurrentValue() > 3) {
                            speed.setCurrentValue(3);
                            mTextSpeed.setText(String.valueOf(3));
                        }
                    }
                    // The new direction's encoding is sent at once, so the device follows the
                    // toggle without waiting for the dial to move.
                    if (isClockWise) {
                        presenter.setSpeed(speed.getCurrentValue());
                    } else {
                        presenter.setSpeed(speed.getCurrentValue() + 16);
                    }
                } else {
                    ToastUtils.showCustomToast(getString(R.string.not_support_wise));
                }

                break;
            case R.id.iv_start_pause_home:
                L.e(TAG, "home-current-state=" + presenter.getCookState());
                // This button can only pause. A running cook (START or START_2) asks for
                // confirmation; any other state shows a toast instead of starting.
                if (presenter.getCookState() == CookStates.START || presenter.getCookState() == CookStates.START_2) {
                    if (isFastClick()) {
                        ToastUtils.showCustomToast(getString(R.string.click_too_fast));
                        return;
                    }

                    showUserPauseDialog();

                } else {
                    ToastUtils.showCustomToast(getString(R.string.not_support_by_phone));
                }

                break;
            case R.id.iv_stop:
                // Stop asks for confirmation unless the cook has already ended.
                if (presenter.getCookState() != CookStates.END) {
                    showUserEndDialog();
                }

                break;
            case R.id.timeTextSec:
                ViewUtils.startAlpha(mTextSec);
                ViewUtils.stopAlpha(mTextMin);
                time.setMaxValue(59);
                // Loads the seconds value from the displayed text into the dial. The text is
                // always two digits set by this class, so it parses as an integer.
                time.setCurrentValue(Integer.parseInt(mTextSec.getText().toString()));

                isMinuteTurn = false;
                break;
            case R.id.time_min:
                ViewUtils.stopAlpha(mTextSec);
                ViewUtils.startAlpha(mTextMin);
                time.setMaxValue(90);
                // Switching back to minutes restores the 0–90 range and loads the current minute
                // text into the dial.
                time.setCurrentValue(Integer.parseInt(mTextMin.getText().toString()));
                isMinuteTurn = true;
                break;
            default:
                break;
        }
    }

    private void showHighTemperatureDialog() {
        // A new warning is built only when none is showing. FLAG_NOT_FOCUSABLE stops the dialog
        // window from taking input focus.
        if (warnDialog == null || !warnDialog.isShowing()) {
            warnDialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.high_temp_title))
                    .setMessage(getString(R.string.high_temp_mess))
                    .setPositiveButton("YES", (dialog, which) -> {
                        // YES starts work only if the presenter says a start is allowed.
                        if (presenter.canStart()) presenter.startWork();
                    })
                    .setNegativeButton("NO", (dialog, which) -> {
                    })
                    .create();
            if (warnDialog.getWindow() != null) {
                warnDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            }
            warnDialog.show();
        }
    }

    /**
     * Returns the numeric status of the presenter's current cook state.
     */
    public int getCurrentCmd() {
        return presenter.getCookState().status();
    }

    private void initListener() {
        temp.setOnControlChangeListener(new CoreControlView.OnControlChangeListener() {
            @Override
            public void onChange(int value) {
                // Converts a dial step into degrees. For example, step 6 becomes (6 - 2) * 5 + 40
                // = 60.
                if (value == 0) {
                    mTextTemp.setText(String.valueOf(0));
                    presenter.setTemperate(0);
                } else if (value == 1) {
                    mTextTemp.setText(String.valueOf(37));
                    presenter.setTemperate(37);
                } else {
                    mTextTemp.setText(String.valueOf((value - 2) * 5 + 40));
                    presenter.setTemperate((value - 2) * 5 + 40);
                }
            }

            @Override
            public void onDown() {
                // While a dial is being dragged, the scroll view and the host activity's pager are
                // locked so the drag does not also swipe the page.
                setViewPagerNoScroll(true);
            }

            @Override
            public void onUp() {
                setViewPagerNoScroll(false);
            }
        });
        steam.setOnControlChangeListener(new CoreControlView.OnControlChangeListener() {
            @Override
            public void onChange(int value) {
                setSteamImg(value);
                presenter.setSteamLevel(value);
            }

            @Override
            public void onDown() {
                setViewPagerNoScroll(true);
            }

            @Override
            public void onUp() {
                setViewPagerNoScroll(false);
            }
        });
        speed.setOnControlChangeListener(new CoreControlView.OnControlChangeListener() {
            @Override
            public void onChange(int value) {
                // The display shows the plain speed, while the presenter gets the encoded one, so
                // dial 2 counter-clockwise is sent as 18.
                mTextSpeed.setText(String.valueOf(value));

                if (isClockWise) {
                    presenter.setSpeed(value);
                } else {
                    presenter.setSpeed(value + 16);
                }
            }

            @Override
            public void onDown() {
                setViewPagerNoScroll(true);
            }

            @Override
            public void onUp() {
                setViewPagerNoScroll(false);
            }
        });
        time.setOnControlChangeListener(new CoreControlView.OnControlChangeListener() {
            @Override
            public void onChange(int value) {
                clearInvalidTime();
                if (isMinuteTurn) {
                    // Minute mode keeps the displayed seconds. For example, minutes 12 with
                    // seconds "30" gives 12 * 60,000 + 30 * 1000 = 750,000 ms.
                    mTextMin.setText(value < 10 ? "0" + value : String.valueOf(value));
                    // At the top of the minute range the seconds are forced to 00, so 90 minutes
                    // is exactly 5,400,000 ms.
                    if (value == time.getMaxValue()) {
                        mTextSec.setText("00");
                        presenter.setTime(value * 60 * 1000);
                    } else {
                        String tempSec = mTextSec.getText().toString();
                        presenter.setTime(value * 60 * 1000 + Integer.parseInt(tempSec) * 1000);
                    }
                } else {
                    // At 90 minutes, the top of the minute range, the seconds stay at 00 too.
                    if (Integer.parseInt(mTextMin.getText().toString()) == 90) {
                        value = 0;
                        time.setCurrentValue(0);
                    }
                    // Seconds mode keeps the displayed minutes. For example, minutes "03" with
                    // seconds 45 gives 180,000 + 45,000 = 225,000 ms.
                    mTextSec.setText(value < 10 ? "0" + value : String.valueOf(value));
                    String tempMin = mTextMin.getText().toString();
                    presenter.setTime(Integer.parseInt(tempMin) * 60 * 1000 + value * 1000);
                }
                presenter.getCookData().setRunTime(0);

            }

            @Override
            public void onDown() {
                setViewPagerNoScroll(true);
                // While dragging, only the part being edited blinks.
                if (isMinuteTurn) {
                    ViewUtils.stopAlpha(mTextSec);
                    ViewUtils.startAlpha(mTextMin);
                } else {
                    ViewUtils.stopAlpha(mTextMin);
                    ViewUtils.startAlpha(mTextSec);
                }
            }

            @Override
            public void onUp() {
                setViewPagerNoScroll(false);
            }
        });
    }

    @Override
    protected HomeContract.HPresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Locks or unlocks horizontal scrolling in the fragment and in whichever of the two host
     * activity types contains it.
     */
    private void setViewPagerNoScroll(boolean noScroll) {
        xScrollView.setNoScroll(noScroll);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setNoScrollVp(noScroll);
        } else if (activity instanceof CookWorkingActivity) {
            ((CookWorkingActivity) activity).setNoScrollVp(noScroll);
        }
    }

    @Override
    protected void lazyLoad() {
        // Resets the timing state and the speed direction before the UI is redrawn from mCookData.
        // Only then does the presenter get the data and start.
        clearInvalidTime();
        if (ctd != null) {
            ctd.cancel();
        }
        // mCookData must already be set by setCookData; otherwise this call fails.
        setMode(mCookData.getCookId());
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).mQuit.setVisibility(View.VISIBLE);
        }
        updateUIMode(mCookData);
        presenter.initCookData(mCookData);
        presenter.start();
    }

    /**
     * A null input is replaced by a default DIY cook. If the presenter does not exist yet,
     * lazyLoad hands the data to it later.
     */
    @Override
    public void setCookData(CookData data) {
        mCookData = data;
        if (mCookData == null)
            mCookData = createCookData();
        if (presenter != null)
            presenter.initCookData(mCookData);
    }

    @Override
    public void updateMainTitle(CookData data) {
        if (data == null) return;
        // DIY cooks show an empty title, and other cooks show their name.
        String title = data.getCookId() == DIY_MODE ? "" : data.getCookName();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setTitle(title);
        }
    }

    /**
     * Builds the default cook used when null is passed to setCookData. Only the control model is
     * set, to DIY_MODE.
     */
    protected CookData createCookData() {
        CookData c = new CookData();
        c.setControlModel(DIY_MODE);
        return c;
    }

    /**
     * Every mode change resets the direction to clockwise.
     */
    private void setMode(int mode) {
        currentMode = mode;
        setClockWise(true);
    }

    /**
     * The fan icon is shown only for counter-clockwise rotation. The null checks let this run
     * before initView has found the views.
     */
    private void setClockWise(boolean isClockWise) {
        this.isClockWise = isClockWise;
        if (mIvSpeed != null)
            mIvSpeed.setImageResource(isClockWise ? R.drawable.ic_clockwise_speed : R.drawable.ic_re_clock_speed);
        if (mFanIcon != null)
            mFanIcon.setVisibility(isClockWise ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDeviceRealTemperate(int value) {
        // the device reports the real temperature; round it to the nearest 5
        int tail = value % 10;
        // For example, 83 has tail 3 and becomes 85, 88 becomes 90, and 81 becomes 80.
        if (tail >= 3 && tail <= 7) {
            value = value - tail + 5;
        } else if (tail >= 8) {
            value += (10 - tail);
        } else {
            value -= tail;
        }

        mTextTempForDevice.setText(String.valueOf(value));
        mSteamTemp.setText(String.valueOf(value));
    }

    private void updateUIMode(CookData data) {
        // Chooses the visible containers and loads the dials according to the cook id.
        if (data.getCookId() == CommonPresenter.STEAM) {
            //steam mode
            setContainerState(false, true, false);
            // Converts the steam temperature into a steam level. For example, 110 gives 110 / 10 -
            // 9 = 2 and 100 gives 1.
            updateSteamLevel(data.getSetTemp() / 10 - 9);
            updateTimeView(data.getOutTime(), false);
        } else if (data.getCookId() == CommonPresenter.KNEAD || data.getCookId() == CommonPresenter.SLOWCOOK) {
            setContainerState(true, false, true);
            updateTemperatureView(data.getSetTemp());
            updateTimeView(data.getOutTime(), false);
            updateSpeedView(data.getSetGear());
        } else if (data.getCookId() == CommonPresenter.PROCESSOR || data.getCookId() == CommonPresenter.CHOP || data.getCookId() == CommonPresenter.TURBO) {
            setContainerState(false, false, true);
            updateSpeedView(data.getSetGear());
            updateTimeView(data.getOutTime(), false);
        } else if (data.getCookId() == CommonPresenter.BOIL) {
            //boiling mode
            setContainerState(true, false, false);
            updateTemperatureView(data.getSetTemp());
            // Boiling shows temperature only, and its time is displayed as zero.
            updateTimeView(0, false);
        } else {
            // Any other cook id shows temperature, speed and time.
            setContainerState(true, false, true);
            updateTimeView(data.getOutTime(), false);
            updateSpeedView(data.getSetGear());
            updateTemperatureView(data.getSetTemp());
        }
    }

    /**
     * The time container is always visible, whatever the three flags are.
     */
    private void setContainerState(boolean temperture, boolean steam, boolean speed) {
        llTemperature.setVisibility(temperture ? View.VISIBLE : View.GONE);
        llSteam.setVisibility(steam ? View.VISIBLE : View.GONE);
        llSpeed.setVisibility(speed ? View.VISIBLE : View.GONE);
        llTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTemperatureView(int value) {
        // Reverses the dial mapping. Values from 1 to 37 snap to step 1. Higher values are rounded
        // to the nearest 5 and converted to a step, so 63 becomes 65 and step (65 - 40) / 5 + 2 =
        // 7.
        if (value == 0) {
            mTextTemp.setText(String.valueOf(0));
            temp.setCurrentValue(0);
        } else if (value <= 37) {
            mTextTemp.setText(String.valueOf(37));
            temp.setCurrentValue(1);
        } else {
            int tail = value % 10;
            if (tail >= 3 && tail <= 7) {
                value = value - tail + 5;
            } else if (tail >= 8) {
                value += (10 - tail);
            } else {
                value -= tail;
            }
            mTextTemp.setText(String.valueOf(value));
            temp.setCurrentValue((value - 40) / 5 + 2);
        }
    }

    @Override
    public void updateTimeView(long time, boolean noFlicker) {
        // Times under one minute put the dial into seconds mode. For example, 45,000 ms sets dial
        // 45 with minutes "00", while 150,000 ms sets minute dial 2. When noFlicker is true, as it
        // is during ticks and pause responses, the blinking is stopped instead of started.
        if (time < 60 * 1000) {
            mTextSec.setText(TimeFormatUtils.getSecStr(time));
            this.time.setMaxValue(59);
            this.time.setCurrentValue((int) (time / 1000));
            mTextMin.setText("00");
            isMinuteTurn = false;
            ViewUtils.stopAlpha(mTextMin);
            if (!noFlicker)
                ViewUtils.startAlpha(mTextSec);
            else
                ViewUtils.stopAlpha(mTextSec);
        } else {
            this.time.setMaxValue(90);
            this.time.setCurrentValue((int) (time / (60 * 1000)));
            mTextMin.setText(TimeFormatUtils.getMinuteStr(time));
            mTextSec.setText(TimeFormatUtils.getSecStr(time));
            isMinuteTurn = true;
            ViewUtils.stopAlpha(mTextSec);
            if (!noFlicker)
                ViewUtils.startAlpha(mTextMin);
            else
                ViewUtils.stopAlpha(mTextMin);
        }
    }

    @Override
    public void updateSpeedView(int value) {
        // Speeds above 16 are counter-clockwise encodings, so 19 shows as 3 and flips the
        // direction icon. Values up to 16 are treated as clockwise.
        if (value > 16) {
            value -= 16;
            setClockWise(false);
        } else {
            setClockWise(true);
        }
        mTextSpeed.setText(String.valueOf(value));
        speed.setCurrentValue(value);
    }

    @Override
    public void updateSteamLevel(int value) {
        setSteamImg(value);
        steam.setCurrentValue(value);
    }

    @Override
    public void setCanTouchTime(boolean touch) {
        time.setCanMove(touch);
    }

    @Override
    public void setCanTouchTemp(boolean touch) {
        temp.setCanMove(touch);
    }

    @Override
    public void setCanTouchSteam(boolean touch) {
        steam.setCanMove(touch);
    }

    @Override
    public void setCanTouchSpeed(boolean touch) {
        speed.setCanMove(touch);
    }

    /**
     * Enables or disables dragging on all four dials together.
     */
    protected void canTouchAll(boolean canTouch) {
        setCanTouchTime(canTouch);
        setCanTouchTemp(canTouch);
        setCanTouchSteam(canTouch);
        setCanTouchSpeed(canTouch);
    }

    /**
     * Only levels 1 to 3 change the icon. Any other level leaves the current drawable unchanged.
     */
    private void setSteamImg(int level) {
        switch (level) {
            case 3:
                mIvSteamIcon.setImageResource(R.drawable.steam_3_anim);
                break;
            case 2:
                mIvSteamIcon.setImageResource(R.drawable.steam_2_anim);
                break;
            case 1:
                mIvSteamIcon.setImageResource(R.drawable.steam_1_anim);
                break;
        }
    }

    private void showSteamAnimation(boolean start, int level) {
        if (start) {
            Log.e(TAG, "animation , " + level);
            setSteamImg(level);
            // The cast requires the drawable set by setSteamImg to be a frame animation. Stopping
            // clears the reference, and the level is ignored.
            steamAnimation = (AnimationDrawable) mIvSteamIcon.getDrawable();
            steamAnimation.start();
        } else {
            if (steamAnimation != null) {
                steamAnimation.stop();
                steamAnimation = null;
            }
        }
    }

    private void showBoilingAnimation(boolean start) {

        if (start) {
            // The boil icon is made visible before its animation is loaded and started. Stopping
            // leaves the icon visible.
            if (mIvBoilIcon.getVisibility() != View.VISIBLE) {
                mIvBoilIcon.setVisibility(View.VISIBLE);
            }
            mIvBoilIcon.setImageResource(R.drawable.boil_anim);
            boilAnimation = (AnimationDrawable) mIvBoilIcon.getDrawable();
            boilAnimation.start();
        } else {
            if (boilAnimation != null) {
                boilAnimation.stop();
            }
            boilAnimation = null;
        }
    }

    @Override
    public void showRotateAnimation(int gear, boolean start) {
        // Gear 0, gear 16 or a stop request clears the rotation. Gears 1 to 15 rotate clockwise,
        // and gears above 16 rotate the other way, so 19 rotates in reverse.
        if (!start || gear == 0 || gear == 16) {
            mIvSpeed.clearAnimation();
        } else if (gear > 0 && gear < 16) {
            // Each rotation animation is loaded once and reused. A linear interpolator keeps the
            // rotation speed steady.
            if (gearAnimation == null) {
                gearAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.gear_clock_rotation);
                LinearInterpolator clockLin = new LinearInterpolator();
                gearAnimation.setInterpolator(clockLin);
            }
            mIvSpeed.clearAnimation();
            mIvSpeed.setAnimation(gearAnimation);
        } else {
            if (reverseGearAnimation == null) {
                reverseGearAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.gear_re_clock_rotation);
                LinearInterpolator clockLin = new LinearInterpolator();
                reverseGearAnimation.setInterpolator(clockLin);
            }
            mIvSpeed.clearAnimation();
            mIvSpeed.setAnimation(reverseGearAnimation);
        }
    }

    @Override
    public void onRemoteWorkPauseResponse(int currentStatus) {
        if (ctd != null) {
            ctd.cancel();
        }
        mStartPause.setImageResource(R.drawable.pause_status_control);
        CookData data = presenter.getCookData();
        specialForAnimationResponse(data, presenter.getCookState());

        if (data.getTimeType() == 0) {
            if (data.getOutTime() > data.getRunTime()) {
                currentLeftTimes = data.getOutTime() - data.getRunTime();
            } else {
                currentLeftTimes = data.getOutTime();
            }
            Log.e(TAG, "currentLeftTimes=" + currentLeftTimes);
            updateTimeView(currentLeftTimes, true);
        } else if (data.getTimeType() == 1) {
            // In count-up mode the run time is the elapsed time, unless it has reached outTime, in
            // which case the display restarts at zero.
            if (data.getOutTime() > data.getRunTime()) {
                timeHasCount = presenter.getCookData().getRunTime();
            } else {
                timeHasCount = 0;
            }
            Log.e(TAG, "timeHasCount=" + timeHasCount);
            updateTimeView(timeHasCount, true);
        }

    }

    @Override
    public void onLocalWorkPauseResponse(int currentStatus) {
        if (ctd != null) {
            ctd.cancel();
        }
        mStartPause.setImageResource(R.drawable.pause_status_control);
        CookData data = presenter.getCookData();
        specialForAnimationResponse(data, presenter.getCookState());
        if (data.getTimeType() == 0) {
            long tempTime = presenter.getCookData().getOutTime() - currentLeftTimes;
            if (tempTime > presenter.getCookData().getRunTime()) {
                presenter.getCookData().setRunTime(tempTime);
            }
        } else {
            if (timeHasCount > presenter.getCookData().getRunTime()) {
                presenter.getCookData().setRunTime(timeHasCount);
            }
        }
    }

    @Override
    public void onRemoteWorkStartResponse(int currentStatus) {
        // Time since the cook's recorded start. For example, outTime 600,000, runTime 100,000 and
        // an offset of 20,000 leave 480,000 ms to count down. A non-positive offset is ignored.
        long timeOffset = System.currentTimeMillis() - presenter.getCookData().getStartCurTime();
        if (presenter.getCookData().getTimeType() == 0) {
            if (timeOffset > 0) {
                currentLeftTimes = presenter.getCookData().getOutTime() - presenter.getCookData().getRunTime() - timeOffset;
            } else {
                currentLeftTimes = presenter.getCookData().getOutTime() - presenter.getCookData().getRunTime();
            }
        } else {
            L.e(TAG, "timeOffset=" + timeOffset);
            if (timeOffset > 0) {
                timeHasCount = timeOffset + presenter.getCookData().getRunTime();
            } else {
                timeHasCount = presenter.getCookData().getRunTime();
            }
        }
        updateStartState();
    }

    @Override
    public void onLocalWorkStartResponse(int currentStatus) {
        // A local start keeps the timing fields from the last pause or tick, which startTimer
        // later resumes from.
        updateStartState();

    }

    private void updateStartState() {
        // Closes any end dialog still open from a previous cook, starts the running animations,
        // and shows the total set time.
        if (dialog != null) dialog.dismiss();
        specialForAnimationResponse(presenter.getCookData(), presenter.getCookState());
        mStartPause.setImageResource(R.drawable.start_status_control);
        setOutTimeText(presenter.getCookData().getOutTime());
        if (getActivity() instanceof WorkingContainerActivity) {
            ((WorkingContainerActivity) getActivity()).setTitle(presenter.getCookData().getCookName());
        }

    }

    /**
     * Splits milliseconds into two-digit minutes and seconds. For example, 754,000 ms is 754 s,
     * shown as "12" and "34".
     */
    protected void setOutTimeText(long tempTime) {
        long tempTimeSec = tempTime / 1000;
        int tempMin = (int) (tempTimeSec / 60);
        int tempSec = (int) (tempTimeSec % 60);
        mOutTimeMin.setText(tempMin < 10 ? "0" + tempMin : tempMin + "");
        mOutTimeSec.setText(tempSec < 10 ? "0" + tempSec : tempSec + "");
    }


    @Override
    public void startTimer() {
        // A countdown resumes from the remaining time when it is positive and otherwise starts
        // from the full outTime. A count-up resumes from TOTAL_TIME minus the elapsed time.
        if (ctd != null) ctd.cancel();
        CookData cookData = presenter.getCookData();
        if (cookData == null) {
            L.e(TAG, "startTimer, cookData=null");
            return;
        }
        if (cookData.getTimeType() == 0) {
            if (currentLeftTimes > 0) {
                initCountDownTimer(currentLeftTimes);
            } else {
                initCountDownTimer(cookData.getOutTime());
            }
        } else {
            initCountDownTimer(TOTAL_TIME - timeHasCount);
        }
        ctd.start();
    }


    private void specialForAnimationResponse(CookData cookData, CookStates status) {
        L.e(TAG, "data=" + cookData + ",cookStates=" + status);
        if (cookData == null) return;
        // Both running states start the mode animation and the gear rotation, and stop the time
        // blinking. Any other state stops the animations.
        if (status == CookStates.START || status == CookStates.START_2) {
            if (cookData.getCookId() == CommonPresenter.STEAM) {
                showSteamAnimation(true, getLevel(cookData.getSetTemp()));
            } else if (cookData.getCookId() == CommonPresenter.BOIL) {
                showBoilingAnimation(true);
            }
            showRotateAnimation(cookData.getSetGear(), true);
            stopTimeFlicker();
        } else {
            if (cookData.getCookId() == CommonPresenter.STEAM) {
                L.e(TAG, "=====");
                showSteamAnimation(false, -1);
            } else if (cookData.getCookId() == CommonPresenter.BOIL) {
                showBoilingAnimation(false);
            }
            showRotateAnimation(cookData.getSetGear(), false);
        }
    }

    @Override
    public void onRemoteWorkStopResponse(int currentStatus) {
        // A remote stop cancels the ticker and resets the whole screen through stopCook.
        if (ctd != null) {
            ctd.cancel();
        }
        stopCook();
        mStartPause.setImageResource(R.drawable.pause_status_control);

    }

    @Override
    public void onLocalWorkStopResponse(int currentStatus) {
    }

    private void initCountDownTimer(long time) {
        CookData data = presenter.getCookData();
        // Ticks every second. The cook data is captured when the timer is created, so its time
        // type decides countdown or count-up for this timer's whole life. For example, a count-up
        // tick with 5,340,000 ms left shows 60,000 ms elapsed.
        ctd = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                if (data != null && data.getTimeType() == 0) {
                    currentLeftTimes = l;
                    updateTimeView(l, true);
                } else {
                    // count up: elapsed time is derived from the remaining part of TOTAL_TIME
                    timeHasCount = TOTAL_TIME - l;
                    updateTimeView(timeHasCount, true);
                }

            }

            @Override
            public void onFinish() {
                //don't handle anything
            }
        };
    }

    /**
     * Maps the steam temperature to a level: 110 gives 2, 120 gives 3, and any other value gives
     * 1.
     */
    private int getLevel(int setTemp) {
        switch (setTemp) {
            case 110:
                return 2;
            case 120:
                return 3;
        }
        return 1;
    }

    private void showEndDialog() {
        L.e(TAG, "show end dialog");
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.end_cook))
                    .setPositiveButton("Confirm", (dialog, which) -> {
                        // Confirming ends the host activity, except when the host is MainActivity.
                        if (!(getActivity() instanceof MainActivity))
                            getActivity().finish();
                    })
                    .create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            }
            dialog.show();
        }
    }

    private void showUserPauseDialog() {
        if (dialogPause == null || !dialogPause.isShowing()) {
            dialogPause = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.title_pause_work))
                    .setMessage(getString(R.string.tips_with_pause))
                    .setPositiveButton("YES", (dialog, which) -> presenter.pauseWork())
                    .setNegativeButton("NO", (dialog, which) -> {
                    })
                    .create();
            if (dialogPause.getWindow() != null) {
                dialogPause.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            }
            dialogPause.show();
        }
    }

    private void showUserEndDialog() {
        if (dialogUseEnd == null || !dialogUseEnd.isShowing()) {
            dialogUseEnd = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.title_stop_work))
                    .setMessage(getString(R.string.tips_with_stop))
                    .setPositiveButton("YES", (dialog, which) -> presenter.stopWork())
                    .setNegativeButton("NO", (dialog, which) -> {
                    })
                    .create();
            if (dialogUseEnd.getWindow() != null) {
                dialogUseEnd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            }
            dialogUseEnd.show();
        }
    }

    private void stopTimeFlicker() {
        ViewUtils.stopAlpha(mTextMin);
        ViewUtils.stopAlpha(mTextSec);
    }

    private void clearInvalidTime() {
        // Called on any manual time change, on load and on stop, so stale progress is never
        // resumed.
        currentLeftTimes = 0;
        timeHasCount = 0;
    }

    private void stopCook() {
        clearInvalidTime();
        updateSpeedView(0);
        updateTemperatureView(0);
        updateTimeView(0, true);
        mOutTimeSec.setText("00");
        mOutTimeMin.setText("00");
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setTitle("");
        }
        // The animations are stopped with the old cook data before setCookData(null) swaps in the
        // default DIY cook. Otherwise the steam or boil animation would not be found to stop.
        specialForAnimationResponse(presenter.getCookData(), CookStates.END);
        mStartPause.setImageResource(R.drawable.pause_status_control);
        endTips();
        setCookData(null);
    }

    public void endTips() {
        showEndDialog();
    }

    @Override
    public void onDestroyView() {
        // The ticker is cancelled so that no tick updates views that are being destroyed. The
        // presenter's service is unbound before the base class tears down.
        if (ctd != null)
            ctd.cancel();
        presenter.unBindService();
        super.onDestroyView();
    }

    @Override
    protected HomeContract.HView createView() {
        return this;
    }

    @Override
    protected void pauseLoad() {
    }

}
