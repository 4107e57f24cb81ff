/*
 * Holds one cooking step as a mutable, serializable bean: recipe and step identity, target
 * temperature and gear, allowed minimum and maximum ranges, timing values and readings reported by
 * the device. The recipe id and class are kept as text and turned into ints on read, with null or
 * empty text giving 0. Several steps can be merged by nesting further CookData objects in
 * stepModelStep. equals and hashCode look only at step number, timing, settings, readings, limits
 * and recipe id, so names, images, error code and the nested steps do not affect equality.
 */
package com.daldatec.cofar.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

// 烹饪数据，data部分取值
public class CookData implements Serializable{

    // 烹饪菜谱ID
    private String cookId = "0";
    // 菜谱类别
    private String cookClass;
    // 步骤序号
    private int cookStep;
    // 步骤描述
    private String stepDescribe;
    // 步骤名称
    private String cookName;
    // 步骤图片
    private String cookImg;
    // 是否可自动
    private int canAuto;
    // 总共步数
    private int totalStep;

    // 设置温度
    private int setTemp;
    // 设置档位
    private int setGear;

    // 开始时间
    private long startTime;
    // 开始当前时间
    private long startCurTime;
    // 运行时间
    private long runTime;
    //总的运行时间
    private long totalTime;

    /**
     * Compared in equals and included in hashCode like the other timing fields.
     */
    private long outTime;
    // 设备温度
    private int deviceTemp;
    // 设备状态
    private int deviceStatus;
    // 电机档位
    private int  motorGear;
    // 控制模式
    private int controlModel;
    // 设备档位
    private int deviceGear;
    // 指令类型
    private int cmdType;
    // 设备重量
    private int deviceWeight;
    // 错误码
    private int errorCode;

    // 步骤时长 倒计时 正计时
    private int timeType;

    // 温度下限
    private int minTemp;

    // 温度上限
    private int maxTemp;

    // 时间下限
    private long minTime;

    // 时间上限
    private long maxTime;

    // 风扇下限
    private int minSpeed;

    // 风扇上限
    private int maxSpeed;

    //后腔体计时
    private boolean isPostTiming;

    //多步骤合并
    private ArrayList<CookData> stepModelStep;

    /**
     * deviceMotorGear is kept apart from motorGear and, unlike it, plays no part in equals or
     * hashCode.
     */
    public int getDeviceMotorGear() {
        return deviceMotorGear;
    }

    public void setDeviceMotorGear(int deviceMotorGear) {
        this.deviceMotorGear = deviceMotorGear;
    }

    //风门挡位
    private int deviceMotorGear;

    //烹饪ID
    private String cookRecipesId;

    /**
     * cookRecipesId is a separate text id from cookId; toString prints it but equals and hashCode
     * ignore it.
     */
    public String getCookRecipesId() {
        return cookRecipesId;
    }

    public void setCookRecipesId(String cookRecipesId) {
        this.cookRecipesId = cookRecipesId;
    }

    /**
     * isPostTiming is printed by toString but not compared in equals or hashCode.
     */
    public boolean isPostTiming() {
        return isPostTiming;
    }

    public void setPostTiming(boolean postTiming) {
        isPostTiming = postTiming;
    }


    /**
     * Returns the stored list itself, so changes made through it show up in this object; it is
     * null until set. toString prints the nested steps but equals does not compare them.
     */
    public ArrayList<CookData> getStepModelStep() {
        return stepModelStep;
    }

    public void setStepModelStep(ArrayList<CookData> stepModelStep) {
        this.stepModelStep = stepModelStep;
    }

    public int getMinTemp() {
        return minTemp;
    }

    /**
     * No setter here checks a limit against its partner or against setTemp, so a minTemp above
     * maxTemp is stored as given.
     */
    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public int getMinSpeed() {
        return minSpeed;
    }

    public void setMinSpeed(int minSpeed) {
        this.minSpeed = minSpeed;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    /**
     * errorCode is printed but left out of equals and hashCode, so two readings that differ only
     * in error code compare equal.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCookImg() {
        return cookImg;
    }

    public void setCookImg(String cookImg) {
        this.cookImg = cookImg;
    }

    public String getCookName() {
        return cookName;
    }

    public void setCookName(String cookName) {
        this.cookName = cookName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * getCanAuto and isCanAuto both return the same int canAuto.
     */
    public int getCanAuto() {
        return canAuto;
    }

    public int getDeviceGear() {
        return deviceGear;
    }

    public void setDeviceGear(int deviceGear) {
        this.deviceGear = deviceGear;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getDeviceWeight() {
        return deviceWeight;
    }

    public void setDeviceWeight(int deviceWeight) {
        this.deviceWeight = deviceWeight;
    }

    public int isCanAuto() {
        return canAuto;
    }

    public void setCanAuto(int canAuto) {
        this.canAuto = canAuto;
    }

    /**
     * Returns 0 when the text is null, empty or longer than three characters, otherwise parses it.
     * Example: "12" gives 12, "-12" gives -12, "1234" gives 0. Text of up to three characters that
     * is not a number, such as "ab", makes Integer.parseInt throw NumberFormatException.
     */
    public int getCookId() {
        if (TextUtils.isEmpty(cookId) || cookId.length() > 3) {
            return 0;
        } else {
            return Integer.parseInt(cookId);
        }
    }

    /**
     * Stores the number as text, so setCookId(1234) later reads back as 0 because the text is four
     * characters long.
     */
    public void setCookId(int cookId) {
        this.cookId = String.valueOf(cookId);
    }

    /**
     * String.valueOf turns a null argument into the text "null", which is four characters long, so
     * getCookId then returns 0; cookId therefore never holds null once set through either setter.
     */
    public void setCookId(String cookId) {
        this.cookId = String.valueOf(cookId);
    }

    /**
     * Unlike getCookId there is no length limit: any non-empty text is parsed, so "1234" gives
     * 1234 and non-numeric text throws NumberFormatException; null or empty gives 0.
     */
    public int getCookClass() {
        if (TextUtils.isEmpty(cookClass)) {
            return 0;
        } else {
            return Integer.parseInt(cookClass);
        }
    }

    public void setCookClass(int cookClass) {
        this.cookClass = String.valueOf(cookClass);
    }

    /**
     * Stores the text as given, including null, which getCookClass reads as 0.
     */
    public void setCookClass(String cookClass) {
        this.cookClass = cookClass;
    }

    public int getCookStep() {
        return cookStep;
    }

    public void setCookStep(int cookStep) {
        this.cookStep = cookStep;
    }

    public String getStepDescribe() {
        return stepDescribe;
    }

    public void setStepDescribe(String stepDescribe) {
        this.stepDescribe = stepDescribe;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public int getSetTemp() {
        return setTemp;
    }

    public void setSetTemp(int setTemp) {
        this.setTemp = setTemp;
    }

    public int getSetGear() {
        return setGear;
    }

    public void setSetGear(int setGear) {
        this.setGear = setGear;
    }

    public long getRunTime() {
        return runTime;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    /**
     * totalTime, unlike runTime, is not part of equals or hashCode.
     */
    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public int getDeviceTemp() {
        return deviceTemp;
    }

    public void setDeviceTemp(int deviceTemp) {
        this.deviceTemp = deviceTemp;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getMotorGear() {
        return motorGear;
    }

    public void setMotorGear(int motorGear) {
        this.motorGear = motorGear;
    }

    public int getControlModel() {
        return controlModel;
    }

    /**
     * startCurTime is kept apart from startTime and is not compared by equals.
     */
    public long getStartCurTime() {
        return startCurTime;
    }

    public void setStartCurTime(long startCurTime) {
        this.startCurTime = startCurTime;
    }

    public void setControlModel(int controlModel) {
        this.controlModel = controlModel;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /**
     * Compares step number, timeType, set temperature and gear, startTime, runTime, outTime,
     * device readings, cmdType, the min and max limits and cookId field by field; every other
     * field is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null argument fails instanceof and returns false; subclasses of CookData can compare
        // equal.
        if (!(o instanceof CookData)) return false;
        CookData data=(CookData)o;

        // cookId cannot be null here because it starts as "0" and both setters store a
        // String.valueOf result, so the final equals call does not throw.
        return cookStep == data.cookStep&&
                timeType == data.timeType&&
                setTemp == data.setTemp&&
                setGear == data.setGear&&
                startTime == data.startTime&&
                runTime == data.runTime&&
                outTime == data.outTime&&
                deviceTemp == data.deviceTemp&&
                deviceStatus == data.deviceStatus&&
                motorGear == data.motorGear&&
                deviceGear ==data.deviceGear&&
                cmdType == data.cmdType&&
                deviceWeight == data.deviceWeight&&
                minTemp == data.minTemp&&
                maxTemp == data.maxTemp&&
                minTime == data.minTime&&
                maxTime == data.maxTime&&
                minSpeed == data.minSpeed&&
                maxSpeed == data.maxSpeed&&
                cookId.equals(data.cookId);
    }

    /**
     * Hashes the same fields that equals compares, so two instances equal by equals give the same
     * hash code.
     */
    @Override
    public int hashCode() {
        // Objects.hash builds a fresh array on each call; every hashed field is mutable, so
        // changing one after the object is put in a HashSet or used as a HashMap key leaves it
        // filed under the old hash.
        return Objects.hash(cookId, cookStep,
                setTemp,setGear,startTime,runTime,outTime,
                deviceTemp,deviceStatus,motorGear,deviceGear,cmdType,
                deviceWeight,minTemp,maxTemp,minTime,maxTime,minSpeed,
                maxSpeed,timeType);
    }

    /**
     * Prints every field, including those equals ignores; stepModelStep is printed through the
     * list's toString, which calls this method on each nested step.
     */
    @Override
    public String toString() {
        return "CookData{" +
                "cookId='" + cookId + '\'' +
                ", cookClass='" + cookClass + '\'' +
                ", cookStep=" + cookStep +
                ", stepDescribe='" + stepDescribe + '\'' +
                ", cookName='" + cookName + '\'' +
                ", cookImg='" + cookImg + '\'' +
                ", canAuto=" + canAuto +
                ", totalStep=" + totalStep +
                ", setTemp=" + setTemp +
                ", setGear=" + setGear +
                ", startTime=" + startTime +
                ", startCurTime=" + startCurTime +
                ", runTime=" + runTime +
                ", totalTime=" + totalTime +
                ", outTime=" + outTime +
                ", deviceTemp=" + deviceTemp +
                ", deviceStatus=" + deviceStatus +
                ", motorGear=" + motorGear +
                ", controlModel=" + controlModel +
                ", deviceGear=" + deviceGear +
                ", cmdType=" + cmdType +
                ", deviceWeight=" + deviceWeight +
                ", errorCode=" + errorCode +
                ", timeType=" + timeType +
                ", minTemp=" + minTemp +
                ", maxTemp=" + maxTemp +
                ", minTime=" + minTime +
                ", maxTime=" + maxTime +
                ", minSpeed=" + minSpeed +
                ", maxSpeed=" + maxSpeed +
                ", isPostTiming=" + isPostTiming +
                ", stepModelStep=" + stepModelStep +
                ", deviceMotorGear=" + deviceMotorGear +
                ", cookRecipesId='" + cookRecipesId + '\'' +
                '}';
    }
}
