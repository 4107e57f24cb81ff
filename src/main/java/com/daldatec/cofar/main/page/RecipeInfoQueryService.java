/*
 * Polls a device endpoint every three seconds while the service lives and turns each reply into UI
 * actions: syncing or paging the recipe step screen, forwarding state to the registered page, or
 * showing and hiding a floating shortcut window. Pages bind through ServiceBinder and then
 * register up to three listeners, and which of them are present decides the branch callBack takes.
 * The recipe listener is static, so all service instances share it, while the step and main
 * listeners belong to this instance. lastStatus remembers the previous command so that an END
 * advances the page once rather than on every poll.
 */
package com.daldatec.cofar.main.page;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.daldatec.cofar.R;
import com.daldatec.cofar.bean.CookData;
import com.daldatec.cofar.bean.FoodMachine;
import com.daldatec.cofar.bean.Result;
import com.daldatec.cofar.bean.db.Recipe;
import com.daldatec.cofar.greendb.GreendaoBase;
import com.daldatec.cofar.main.CookStates;
import com.daldatec.cofar.net.api.BaseApi;
import com.daldatec.cofar.recipe.CookWorkingActivity;
import com.daldatec.cofar.recipe.MakeStepPresenter;
import com.daldatec.cofar.utils.JsonUtils;
import com.daldatec.cofar.utils.L;
import com.daldatec.cofar.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeInfoQueryService extends Service {
    /**
     * Handle of the running poll stream; it is cleared before each new subscription so only one
     * poll loop runs.
     */
    private Disposable pollDisposable;
    private static RecipeInfoListener mStackRecipe;
    private static final String TAG = RecipeInfoQueryService.class.getSimpleName();

    /**
     * Command from the last reply handled for the open recipe; it is compared against END so a
     * repeated END poll advances the page only once.
     */
    private int lastStatus;
    private StepInfoListener stepListener;
    private MainListener mainListener;


    /**
     * Each bind returns a fresh binder; clients use getService to reach this instance and register
     * listeners.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.e(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        L.e(TAG, "onCreate");
        PollTask();
        super.onCreate();
    }

    /**
     * The first tick fires three seconds after subscribing, and each tick issues one polling
     * request. Because flatMap merges the requests, a slow reply may overlap the next tick and
     * replies may arrive out of order. Results are handled on the main thread, where the float
     * window and listeners are touched. Any error, from the request or from parsing in callBack,
     * ends the stream, and polling stays stopped until PollTask is called again.
     */
    public void PollTask() {
        clearPollMission();
        pollDisposable = Observable.interval(3, TimeUnit.SECONDS).retry(3).flatMap(new Function<Long, Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> apply(Long aLong) throws Exception {
                return pollingDeviceInfo();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) throws Exception {
                // A response body can be read only once, so the whole string is passed on and
                // callBack can parse it twice.
                String json = body.string();
                callBack(json);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.er(TAG, "corePollTask failed:" + throwable.toString());
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Parses the reply twice: first into Result to check that data exists, then as raw JSON to
     * pull the contentCmd string, which holds a nested FoodMachine JSON document. A reply with a
     * recipe id drives the step page or the float window; a reply without one drives the DIY page
     * or the quick-mode float window.
     */
    private void callBack(String result) throws JSONException {
        Result fm = JsonUtils.stringToObject(result, Result.class);
        if (fm.getData() == null) {
            L.e(TAG, "poll data is null");
            return;
        }
        JSONObject jobj = new JSONObject(result);
        JSONObject jdat = jobj.getJSONObject("data");
        String fmStr = jdat.getString("contentCmd");
        FoodMachine foodMachine = JsonUtils.stringToObject(fmStr, FoodMachine.class);
        L.e(TAG, "foodMachine=" + foodMachine.toString());
        String recipeId = foodMachine.getCookData().getCookRecipesId();
        if (!TextUtils.isEmpty(recipeId)) {
            // A registered step listener means a recipe step page is open, and the float window is
            // dismissed whenever that page is open.
            if (stepListener != null) {
                L.e("--");
                L.e("--");
                L.e("--");
                L.e("--");

                L.e(TAG, "设备在食谱, app也在食谱步骤");
                EasyFloat.dismissAppFloat();

                String currentRecipeId = stepListener.getRecipeId();
                // Replies for a different recipe are ignored entirely, including the lastStatus
                // update below.
                if (currentRecipeId.equals(foodMachine.getCookData().getCookRecipesId())) {

                    // The view pager receives every command for the matching recipe, before any
                    // page change is decided.
                    stepListener.setVpScroll(foodMachine.getCmd());

                    // The page jumps only when the device is actively working (START) on another
                    // step. Other commands on another page leave it alone.
                    if (foodMachine.getCookData().getCookStep() != stepListener.getCurrentPage() && foodMachine.getCmd() == CookStates.START.status()) {
                        L.e(TAG, "cmd=1,page不同, jump page to " + foodMachine.getCookData().getCookStep());
                        stepListener.onStepInfoBack(foodMachine.getCookData().getCookStep());
                    } else if (foodMachine.getCookData().getCookStep() == stepListener.getCurrentPage()) {
                        // Data is forwarded only when the registered recipe listener is the step
                        // presenter; a DIY-page listener is skipped here.
                        if (mStackRecipe instanceof MakeStepPresenter) {
                            L.e(TAG, "page相同, 同步数据 cmd=" + foodMachine.getCmd());
                            mStackRecipe.onRecipeInfoBack(foodMachine);
                            if (foodMachine.getCmd() == CookStates.END.status()) {
                                // With replies START, END, END, the page advances on the first END
                                // only, because lastStatus is already END on the second.
                                if (lastStatus != CookStates.END.status()) {
                                    Log.e(TAG, "cmd=3, 自动进行跳页...");
                                    lastStatus = CookStates.END.status();
                                    stepListener.nextStepPage();
                                }
                            }
                        } else {
                            L.e(TAG, "没有step Presenter 来监听页面逻辑");
                        }
                    } else {
                        L.e(TAG, "page不同,不同步数据");
                    }
                    // Recorded after every branch for the matching recipe, so the next reply can
                    // detect a fresh change into END.
                    lastStatus = foodMachine.getCmd();
                } else {
                    L.e(TAG, "recipe id不同, 不做任何处理.");
                }

            } else {
                // With no step page open, only START or PAUSE counts as cooking and shows the
                // float window; any other command hides it.
                if (foodMachine.getCmd() != CookStates.START.status() && foodMachine.getCmd() != CookStates.PAUSE.status()) {
                    L.e(TAG, "设备端在食谱步-但是未工作，app不在食谱...");
                    if (EasyFloat.appFloatIsShow()) {
                        EasyFloat.dismissAppFloat();
                    }
                } else {
                    L.e(TAG, "设备端在食谱步-烹饪状态，app不在食谱, 展示悬浮口");
                    startFloatWindow(foodMachine.getCookData());
                }
            }
        } else {
            // On a step page with no recipe id in the reply, END closes the current page once and
            // then stops, so the later branches never run.
            if (foodMachine.getCmd() == CookStates.END.status() && mStackRecipe instanceof MakeStepPresenter) {
                if (stepListener != null) {
                    if (lastStatus != CookStates.END.status()) {
                        L.e(TAG, "设备关闭当前页");
                        stepListener.nextStepPage();
                        lastStatus = CookStates.END.status();
                        EasyFloat.dismissAppFloat();
                    }
                }
                return;
            }

            // A registered listener that is not the step presenter marks the DIY page: it receives
            // every reply and the float window is hidden.
            if (mStackRecipe != null && !(mStackRecipe instanceof MakeStepPresenter)) {
                L.e(TAG, "当前在diy模式");
                if (EasyFloat.appFloatIsShow()) {
                    EasyFloat.dismissAppFloat();
                }
                mStackRecipe.onRecipeInfoBack(foodMachine);
            } else {
                // Reached with no listener or with the step presenter: running commands show the
                // float only for cook ids in CommonPresenter.mSupportIds whose cmdType is not 5.
                if (foodMachine.getCmd() == CookStates.START.status() || (foodMachine.getCmd() == CookStates.START_2.status()) || foodMachine.getCmd() == CookStates.PAUSE.status()) {
                    if (CommonPresenter.mSupportIds.contains(foodMachine.getCookData().getCookId()) && foodMachine.getCookData().getCmdType() != 5) {
                        startFloatWindow(foodMachine.getCookData());
                    } else {
                        L.e(TAG, "不支持的快捷模式...cookId=" + foodMachine.getCookData().getCookId());
                    }
                } else {
                    //都不是启动状态
                    EasyFloat.dismissAppFloat();
                }
            }
        }
    }

    /**
     * Does nothing while a float window is already showing, so the click target keeps the CookData
     * captured when the window was first shown, even as later polls bring new data.
     */
    private void startFloatWindow(CookData cookData) {
        if (!EasyFloat.appFloatIsShow()) {
            L.e(TAG, "---------------");
            EasyFloat.with(this).setShowPattern(ShowPattern.FOREGROUND).setSidePattern(SidePattern.RESULT_VERTICAL).setLocation(100, 100).setAppFloatAnimator(new AppFloatDefaultAnimator()).setLayout(R.layout.app_float_view, new OnInvokeView() {
                @Override
                public void invoke(View view) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A recipe id opens the cooking screen at the device's current step,
                            // with the recipe loaded from the local database; otherwise the main
                            // listener, if registered, enters DIY or quick mode with the cook id.
                            if (!TextUtils.isEmpty(cookData.getCookRecipesId())) {
                                Intent intent = new Intent(RecipeInfoQueryService.this, CookWorkingActivity.class);
                                String cookRecipesId = cookData.getCookRecipesId();
                                Recipe recipe = GreendaoBase.getInstance().queryRecipe(cookRecipesId);
                                // A new task is required because the activity is started from a
                                // service context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("recipe", recipe);
                                intent.putExtra("step", cookData.getCookStep());
                                startActivity(intent);
                            } else {
                                //否则都进入DIY模式
                                if (mainListener != null) {
                                    mainListener.startDiyAndQuickMode(cookData.getCookId());
                                }
                            }
                        }
                    });
                }
            }).show();
        }
    }

    /**
     * Builds the poll body from the stored device id and a fixed device type; a JSON error is only
     * printed, and the body built so far is still used.
     */
    public Observable<ResponseBody> pollingDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("deviceId", getId());
            info.put("deviceType", "FoodMachine");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), info.toString());
        return BaseApi.getDeviceApi().polling(body);
    }

    /**
     * Falls back to a fixed id when none is stored, so the poll body never carries an empty id.
     */
    private String getId() {
        SPUtils spUtils = SPUtils.getInstance("app");
        String id = spUtils.getString("device_id");
        if (TextUtils.isEmpty(id)) {
            id = "DEVICE_ID_PLACEHOLDER";
        }
        return id;
    }

    /**
     * Does nothing when there is no stream or the stream is already disposed.
     */
    public void clearPollMission() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        L.e(TAG, "onDestroy...");
        super.onDestroy();
        // Stops the interval so it no longer polls and touches the float window after the service
        // is gone.
        clearPollMission();
    }

    public class ServiceBinder extends Binder {
        public RecipeInfoQueryService getService() {
            return RecipeInfoQueryService.this;
        }
    }

    /**
     * Implemented by the page that receives each FoodMachine reply; callBack tells the step
     * presenter and the DIY page apart by type.
     */
    public interface RecipeInfoListener {
        void onRecipeInfoBack(FoodMachine foodMachine);
    }

    /**
     * Operations the open recipe step page exposes, so polls can read its recipe and current page
     * and move it.
     */
    public interface StepInfoListener {
        void onStepInfoBack(int step);

        String getRecipeId();

        void nextStepPage();

        void setVpScroll(int status);

        int getCurrentPage();

        int getCurrentCookStep();
    }

    public interface MainListener {
        void startDiyAndQuickMode(int cookId);
    }

    /**
     * Stores into a static field, so the latest registration from any instance wins.
     */
    public void registerRecipeInfoListener(RecipeInfoListener recipeInfoListener) {
        this.mStackRecipe = recipeInfoListener;
    }

    /**
     * The argument is not compared; the shared listener is cleared whatever is passed.
     */
    public void unRegisterRecipeListener(RecipeInfoListener recipeInfoListener) {
        this.mStackRecipe = null;
    }

    public void registerStepListener(StepInfoListener stepInfoListener) {
        this.stepListener = stepInfoListener;
    }

    public void unRegisterStepListener() {
        this.stepListener = null;
    }

    public void registerMainListener(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    public void unRegisterMain() {
        this.mainListener = null;
    }

}
