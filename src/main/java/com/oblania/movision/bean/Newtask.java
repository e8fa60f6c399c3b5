/*
 * Stores three task values, name, point and status, all as Strings behind getters and setters; the
 * point is text, so summing points needs parsing first.
 */
package com.oblania.movision.bean;

public class Newtask {

    private String taskname;//任务名称
    private String taskpoint;//任务积分
    private String taskstatus;//任务状态

    /**
     * Assigns all three values as given; the no-argument constructor leaves them null.
     */
    public Newtask(String taskname, String taskpoint, String taskstatus) {
        this.taskname = taskname;
        this.taskpoint = taskpoint;
        this.taskstatus = taskstatus;
    }

    public Newtask() {
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getTaskpoint() {
        return taskpoint;
    }

    public void setTaskpoint(String taskpoint) {
        this.taskpoint = taskpoint;
    }

    public String getTaskstatus() {
        return taskstatus;
    }

    public void setTaskstatus(String taskstatus) {
        this.taskstatus = taskstatus;
    }
}
