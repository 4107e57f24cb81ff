/*
 * Drives the cooking control page. It holds one BaseCookMode manager that keeps the CookData and
 * work state, sends start, pause and stop to the device through it, and relays the manager's
 * callbacks to the view. initCookData replaces the manager according to control mode and cook id.
 * start registers for manager callbacks and binds RecipeInfoQueryService; once connected, each
 * polled FoodMachine arrives in onRecipeInfoBack, which either switches the page to the device's
 * program or syncs speed and state for the same program.
 */
package com.daldatec.cofar.main.page;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.fragment.app.Fragment;

import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.bean.FoodMachine;
import com.daldatec.cofar.main.CookStates;
import com.daldatec.cofar.main.page.manager.BaseCookMode;
import com.daldatec.cofar.main.page.manager.BoilManager;
import com.daldatec.cofar.main.page.manager.ChopManager;
import com.daldatec.cofar.main.page.manager.DiyCookManager;
import com.daldatec.cofar.main.page.manager.FoodProcessorManager;
import com.daldatec.cofar.main.page.manager.KneadManager;
import com.daldatec.cofar.main.page.manager.SlowStewedManager;
import com.daldatec.cofar.main.page.manager.SteamManager;
import com.daldatec.cofar.main.page.manager.TurboManager;
import com.daldatec.cofar.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends HomeContract.HPresenter implements BaseCookMode.OnCookModeCallback, RecipeInfoQueryService.RecipeInfoListener{

    private static final long TIME_OFFSET = 2000;

    private static final String TAG = HomePresenter.class.getSimpleName();

    /**
     * Replaced on each initCookData. Listener registration belongs to the manager object, so each
     * new manager is registered again there.
     */
    protected BaseCookMode manager;

    private static final int COMMON_MODEL = 2;

    protected HomePresenter() {
        // Starts with the DIY manager so that getCookData and the setters have a manager before
        // any preset is loaded.
        manager = new DiyCookManager();
    }

    private RecipeInfoQueryService rService;

    @Override
    public void start() {
        manager.registListener(this);
        // Binding is asynchronous. rService stays null until onServiceConnected runs, so poll
        // calls made before that are skipped.
        bindService();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            RecipeInfoQueryService.ServiceBinder binder = (RecipeInfoQueryService.ServiceBinder) service;
            rService = binder.getService();
            L.e(TAG, HomePresenter.this +" registered ...");
            // From here on, the service delivers device data to onRecipeInfoBack.
            rService.registerRecipeInfoListener(HomePresenter.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    void setTemperate(int temp) {
        // Each user setting stamps lastSettingTime, which onRecipeInfoBack logs beside the
        // device's start time.
        lastSettingTime = System.currentTimeMillis();
        manager.setTemperature(temp);
    }

    @Override
    void setSpeed(int speed) {
        lastSettingTime = System.currentTimeMillis();
        manager.setSpeed(speed);
    }

    @Override
    void setTime(long time) {
        lastSettingTime = System.currentTimeMillis();
        manager.setTime(time);
    }

    @Override
    void setSteamLevel(int level) {
        lastSettingTime = System.currentTimeMillis();
        manager.setSteamLevel(level);
    }

    @Override
    public void initCookData(CookData cookData) {
        // Only MODE_COMMON looks at the cook id. For example, KNEAD (-13) gets a KneadManager,
        // while an unknown id or any other mode gets a DiyCookManager.
        switch (cookData.getControlModel()){
            case CommonPresenter.MODE_COMMON:
                switch (cookData.getCookId()){
                    case CommonPresenter.KNEAD:
                        manager = new KneadManager();
                        break;
                    case CommonPresenter.STEAM:
                        manager = new SteamManager();
                        break;
                    case CommonPresenter.SLOWCOOK:
                        manager = new SlowStewedManager();
                        break;
                    case CommonPresenter.BOIL:
                        manager = new BoilManager();
                        break;
                    case CommonPresenter.PROCESSOR:
                        manager = new FoodProcessorManager();
                        break;
                    case CommonPresenter.CHOP:
                        manager = new ChopManager();
                        break;
                    case CommonPresenter.TURBO:
                        manager = new TurboManager();
                        break;
                    default:
                        manager = new DiyCookManager();
                        break;
                }
                break;
            default:
                manager = new DiyCookManager();
                break;
        }
        // The fresh manager needs the data, and this presenter as its listener, before it is used.
        manager.setCookData(cookData);
        manager.registListener(this);

    }

    /**
     * Starts the countdown at once for every program except steam. Steam waits until the device
     * reports at least 95 degrees; below that, it only shows the full out time without flicker.
     */
    private void startTimerWithSteam() {
        if (getCookData().getCookId() != CommonPresenter.STEAM){
            mView.startTimer();
        }else{
            if (getCookData().getDeviceTemp() >= 95){
                mView.startTimer();
            }else{
                mView.updateTimeView(getCookData().getOutTime(),true);
            }

        }
    }

    @Override
    void startWork() {
        // An out time of 0 means no time is set. It becomes time type 1 with 90 minutes (60 * 1000
        // * 90 = 5 400 000 ms), as in the boil preset.
        if (manager.getCookData().getOutTime() == 0){
            manager.getCookData().setTimeType(1);
            manager.getCookData().setOutTime(60 * 1000 * 90);
        }
        // The device call runs on an io thread, and its result is observed on the main thread.
        // Success and failure are only logged, with no view update, and the subscription is handed
        // to addDispose.
        addDispose(manager.setupDeviceState(CookStates.START)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> L.e(TAG,"启动成功..."),throwable -> L.er(TAG,"startWork error =" + throwable.toString())));
    }


    private long lastSettingTime;


    /**
     * Reads data.settingTime from a JSON body. It throws JSONException if either key is missing.
     */
    private long getSettingTime(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        JSONObject data = jsonObject.getJSONObject("data");
        return data.getLong("settingTime");
    }

    @Override
    void pauseWork() {
        addDispose(manager.setupDeviceState(CookStates.PAUSE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> L.e(TAG,"暂停成功..."),throwable -> L.er(TAG,"pauseWork error =" + throwable.toString())));
    }

    @Override
    void stopWork() {
        addDispose(manager.setupDeviceState(CookStates.END)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> L.e(TAG,"停止成功..."),throwable -> L.e(TAG,"stopWork error =" + throwable.toString()))
        );
    }

    @Override
    public void bindService() {
       // mView must be an attached Fragment, because the cast and getActivity are used without
       // checks.
       Activity  activity = ((Fragment)mView).getActivity();
          Intent intent = new Intent(activity,RecipeInfoQueryService.class);
          activity.bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE);
    }

    @Override
    public void restartPollTask() {

        // Both poll calls are skipped while the service is not connected.
        if (rService != null)
            rService.PollTask();
    }

    private Disposable pollDisposable;

    @Override
    public void clearPollTask() {
        if (rService != null)
            rService.clearPollMission();
    }

    @Override
    public void clearCookStates() {
        // Only marks the manager's state as END. Unlike setCookStates, it does not redraw the UI.
        manager.setStates(CookStates.END.status());
    }

    @Override
    public void setCookStep(int step) {
        manager.setCookStep(step);
    }

    @Override
    public void onRecipeInfoBack(FoodMachine foodMachine) {

        // Device data without a CookData is dropped before any view update.
        if (foodMachine.getCookData() == null)
            return;
        L.e(TAG,"数据有效:(offset="+ TIME_OFFSET +")" +
                " startTime=" + foodMachine.getCookData().getStartCurTime() +
                " > lastSetting=" + lastSettingTime + "\n foodMachine="+foodMachine+
                "app工作态: currentState =" + manager.getCurrentState());

            // There are three cases. A different id with a command other than END or NEXT switches
            // the page to the device's program. The same id syncs state on this page. A different
            // id with END or NEXT is ignored. For example, a page on STEAM (-2) and a device
            // reporting CHOP (-7) as running leads to differentCookId.
            if (manager.getCookData().getCookId() != foodMachine.getCookData().getCookId()
                    && foodMachine.getCmd() != CookStates.END.status() && foodMachine.getCmd() != CookStates.NEXT.status()){
                L.e(TAG,"模式不同, ui跳转...");
                differentCookId(foodMachine);
            }else if (foodMachine.getCookData().getCookId() == manager.getCookData().getCookId()){
                L.e(TAG,"模式相同");
                sameCookIdAndSameUIPage(foodMachine);
            }else{
                L.e(TAG,"id不同且未工作,忽略远端数据...");
            }

            //更新实际温度
            mView.setDeviceRealTemperate(foodMachine.getCookData().getDeviceTemp());
            // Every accepted packet writes the device temperature to the view and to a static on
            // BaseCookMode, whichever branch ran.
            BaseCookMode.current_device_temp = foodMachine.getCookData().getDeviceTemp();
    }

    /**
     * Adopts the device's CookData on both the view and the manager. START or START_2 is shown as
     * running, and every other command is shown as paused.
     */
    private void differentCookId(FoodMachine machine) {
        //跳转ui
        mView.setCookData(machine.getCookData());
        mView.updateMainTitle(machine.getCookData());
        manager.setCookData(machine.getCookData());
        manager.setStates(machine.getCmd());
        if (machine.getCmd() == CookStates.START.status() || machine.getCmd() == CookStates.START_2.status() ){
            //启动
            manager.updateUIByState(CookStates.START);
            mView.onRemoteWorkStartResponse(0);
            startTimerWithSteam();
        }else{
            //暂停
            manager.updateUIByState(CookStates.PAUSE);
            mView.onRemoteWorkPauseResponse(0);
        }
    }


    private void sameCookIdAndSameUIPage(FoodMachine machine) {
        // When the device is running with a gear that differs from the local gear, the new speed
        // is shown and the device data is copied, even if the state is unchanged.
        if (machine.getCmd() == CookStates.START.status() && manager.getCookData().getSetGear() != machine.getCookData().getSetGear()){
            L.e(TAG,"更新转速, copy设备端数据");
            mView.showRotateAnimation(machine.getCookData().getSetGear(), true);
            mView.updateSpeedView(machine.getCookData().getSetGear());
            manager.setCookData(machine.getCookData());
        }
        // Only a state change copies the device data and redraws. Equal states leave the data as
        // it is, except that END redraws the stopped UI again.
        if (manager.getCurrentState().status() != machine.getCmd()){
            L.e(TAG,"工作态变化: newState="+  machine.getCmd()+ ",　oldState=" + manager.getCurrentState().status());
            L.e(TAG,"更新工作状态, copy设备端数据...");
            manager.setCookData(machine.getCookData());
            manager.setStates(machine.getCmd());
            if (machine.getCmd() == CookStates.START.status()){
                    // For steam, the level shown is setTemp / 10 - 9, so 110 gives level 2.
                    manager.updateUIByState(CookStates.START);
                    //蒸汽模式
                    if (getCookData().getCookId() == CommonPresenter.STEAM)
                        mView.updateSteamLevel(getCookData().getSetTemp() / 10 - 9);

                    //刷新转速
                    mView.updateSpeedView(machine.getCookData().getSetGear());
                    mView.onRemoteWorkStartResponse(0);
                    startTimerWithSteam();
                    mView.updateTemperatureView(getCookData().getSetTemp());
            }else if (machine.getCmd() == CookStates.PAUSE.status() || machine.getCmd() == CookStates.NEXT.status()){
                //暂停状态
                manager.updateUIByState(CookStates.PAUSE);
                // NEXT is shown as paused, the same as PAUSE.
                mView.onRemoteWorkPauseResponse(0);
                //刷新转速
                mView.updateSpeedView(machine.getCookData().getSetGear());
                //刷新温度
                mView.updateTemperatureView(getCookData().getSetTemp());
            }else if (machine.getCmd() == CookStates.END.status()){
                //停止
                manager.updateUIByState(CookStates.END);
                mView.onRemoteWorkStopResponse(0);
            }else if (machine.getCmd() == CookStates.START_2.status()){
                //开始计时
                mView.onRemoteWorkStartResponse(0);
                // START_2 starts the timer directly, without the steam temperature wait used for
                // START.
                mView.startTimer();
            }
        }else{
            //工作态相同
            L.e(TAG,"工作态相同: newState == oldState="+manager.getCurrentState().status() );
            if (manager.getCurrentState() == CookStates.END)
                manager.updateUIByState(CookStates.END);
        }
    }

    @Override
    boolean canStart() {
        return manager.canWork();
    }

    @Override
    public void setCookData(CookData cookData) {
        manager.setCookData(cookData);
    }

    @Override
    CookData getCookData() {
        return manager.getCookData();
    }

    @Override
    CookStates getCookState() {
        return manager.getCurrentState();
    }

    @Override
    void setCookStates(CookStates states) {
        manager.setStates(states.status());
        manager.updateUIByState(states);
    }

    /**
     * The four control callbacks pass the manager's lock state straight to the view, with no null
     * check on mView.
     */
    @Override
    public void setTimeControl(boolean control) {
        mView.setCanTouchTime(control);
    }

    @Override
    public void setTemperatureControl(boolean control) {
        mView.setCanTouchTemp(control);
    }

    @Override
    public void setSpeedControl(boolean control) {
        mView.setCanTouchSpeed(control);
    }

    @Override
    public void setSteamControl(boolean control) {
        mView.setCanTouchSteam(control);
    }

    /**
     * Each value callback from the manager skips the update when mView is null. The time update
     * passes false for noFlicker.
     */
    @Override
    public void setTimeValueBack(long time) {
        if (mView != null)
            mView.updateTimeView(time,false);
    }

    @Override
    public void setTemperatureValueBack(int temp) {
        if (mView != null)
            mView.updateTemperatureView(temp);
    }

    @Override
    public void setSpeedValueBack(int speed) {
        if (mView != null)
            mView.updateSpeedView(speed);
    }

    @Override
    public void setSteamValueBack(int level) {
        if (mView != null)
            mView.updateSteamLevel(level);
    }

    @Override
    public void unBindService() {
        // Acts only while connected, so a second call does nothing. Once rService is cleared,
        // restartPollTask and clearPollTask also do nothing.
        if (rService != null){
            Objects.requireNonNull(((Fragment) mView).getActivity()).unbindService(serviceConnection);
            rService.unRegisterRecipeListener(this);
            rService = null;
            L.e(TAG,this +" unregister......");
        }
    }

}
