/*
 * Stores a question, its answer and a local boolean flag; the two strings come from outside, while
 * the flag changes only through its setter.
 */
package com.norvira.vdf.browse;

/**
 * 常见问题：problem 问题，answer 回答
 * shown 只在本地用，表示回答是否展开
 */
public class QuessionBean {

    private String problem;
    private String answer;
    /**
     * Defaults to false, so every new item starts with the flag off.
     */
    private boolean shown;

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
