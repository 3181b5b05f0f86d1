package com.talvebex.clip.bean;

/**
 * One entry of ToolActivity's tool list: its icon, name and request code.
 */
public class ActToolBean {
    private int img;
    private String name;
    private int code;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
