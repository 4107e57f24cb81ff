/*
 * Pairs a control command with a content command as one mutable holder; both start null and are
 * set independently through the setters.
 */
package com.daldatec.cofar.bean;

public class ContentAndControl {
    // 控制指令
    private CmdData controlCmd;
    // 内容指令
    private CmdData contentCmd;

    public CmdData getControlCmd() {
        return controlCmd;
    }

    public void setControlCmd(CmdData controlCmd) {
        this.controlCmd = controlCmd;
    }

    public CmdData getContentCmd() {
        return contentCmd;
    }

    public void setContentCmd(CmdData contentCmd) {
        this.contentCmd = contentCmd;
    }

    @Override
    public String toString() {
        // Each command is printed through its own toString inside single quotes, so an unset one
        // shows as 'null'.
        return "ContentAndControl{" +
                "controlCmd='" + controlCmd + '\'' +
                ", contentCmd='" + contentCmd + '\'' +
                '}';
    }
}
