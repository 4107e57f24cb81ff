package com.daldatec.cofar.bean.db;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One step of a recipe (recipeId). type tells the kind of step: {@link #TYPE_COOK} runs the machine
 * with model, gear, min, sec and temperature; {@link #TYPE_WEIGH} asks the user to weigh what
 * content says; any other value is a description step showing content. isCook other than 0 marks a
 * step that needs care (the description page shows a warning); model "0" locks the step's
 * settings.
 */
@Entity(nameInDb = "STEP")
public class Step implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_DESCRIPTION = 0;
    public static final int TYPE_COOK = 1;
    public static final int TYPE_WEIGH = 2;

    @Id
    private Long id;
    private String content;
    private int isCook;
    private String model;
    private String gear;
    private String min;
    private String sec;
    private String temperature;
    private String recipeId;
    private int type;

    @Generated
    public Step(Long id, String content, int isCook, String model, String gear, String min, String sec,
            String temperature, String recipeId, int type) {
        this.id = id;
        this.content = content;
        this.isCook = isCook;
        this.model = model;
        this.gear = gear;
        this.min = min;
        this.sec = sec;
        this.temperature = temperature;
        this.recipeId = recipeId;
        this.type = type;
    }

    @Generated
    public Step() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsCook() {
        return this.isCook;
    }

    public void setIsCook(int isCook) {
        this.isCook = isCook;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getGear() {
        return this.gear;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public String getMin() {
        return this.min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getSec() {
        return this.sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getTemperature() {
        return this.temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getRecipeId() {
        return this.recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Step{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", isCook=" + isCook +
                ", model='" + model + '\'' +
                ", gear='" + gear + '\'' +
                ", min='" + min + '\'' +
                ", sec='" + sec + '\'' +
                ", temperature='" + temperature + '\'' +
                ", recipeId='" + recipeId + '\'' +
                ", type=" + type +
                '}';
    }
}
