/*
 * Declares the MVP pair for the cooking control page. The view methods let the presenter redraw
 * time, temperature, speed and steam, lock or unlock each control, and report the results of
 * start, stop and pause. The presenter methods let the page run, adjust and sync the cooking
 * session.
 */
package com.daldatec.cofar.main.page;

import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.main.CookStates;
import com.daldatec.cofar.mvp.BasePresenter;
import com.daldatec.cofar.mvp.IView;

public interface HomeContract {

    interface HView extends IView{
        void startTimer();

        void updateTimeView(long time, boolean noFlicker);

        void updateTemperatureView(int temp);

        void updateSpeedView(int speed);

        void updateSteamLevel(int level);

        void updateMainTitle(CookData data);

        /**
         * Each setCanTouch call enables or disables one control. HomePresenter forwards these
         * calls from its cook manager.
         */
        void setCanTouchTime(boolean control);
        void setCanTouchTemp(boolean control);
        void setCanTouchSpeed(boolean control);
        void setCanTouchSteam(boolean control);

        void onLocalWorkStartResponse(int status);
        void onLocalWorkStopResponse(int status);
        void onLocalWorkPauseResponse(int status);

        /**
         * HomePresenter calls the remote variants with status 0 when polled device data changes
         * the work state.
         */
        void onRemoteWorkStartResponse(int status);
        void onRemoteWorkStopResponse(int status);
        void onRemoteWorkPauseResponse(int status);

        void setDeviceRealTemperate(int temp);
        void setCookData(CookData cookData);

        void showRotateAnimation(int gear, boolean show);
    }

    abstract class HPresenter extends BasePresenter<HView> {

        abstract boolean canStart();

        abstract void startWork();

        abstract void pauseWork();

        abstract void stopWork();

        abstract void setTemperate(int temp);

        abstract void setSpeed(int speed);

        abstract void setTime(long time);

        abstract void setSteamLevel(int level);

        abstract CookData getCookData();

        abstract CookStates getCookState();

        abstract void setCookStates(CookStates states);

        abstract void initCookData(CookData cookData);

        public abstract void bindService();

        public abstract void unBindService();

        public abstract void setCookData(CookData cookData);

        public abstract void clearCookStates();

        abstract void restartPollTask();

        public abstract void setCookStep(int step);

        abstract void clearPollTask();
    }

}
