/*
 * Holds a user's profile fields and static helpers that convert between Chinese labels and integer
 * codes for education, job type and yes/no answers. In each label array a label's index equals its
 * code, so a picker position can be stored directly as the code. Unknown labels map to -1 and
 * unknown codes to an empty string. Income options are only a label list, and monthly income is
 * kept as strings.
 */
package com.norvira.vdf.mine;

public class PersonInfo {
    private String idCard;
    private int jobType;
    private int zhimaScore;
    private int credit;
    private String monthlyIncome;
    private int education;
    private String nickname;
    private String userImgUrl;
    private String monthlyIncomeMin;
    private String monthlyIncomeMax;

    public String getMonthlyIncomeMax() {
        return monthlyIncomeMax;
    }

    public void setMonthlyIncomeMax(String monthlyIncomeMax) {
        this.monthlyIncomeMax = monthlyIncomeMax;
    }

    public String getMonthlyIncomeMin() {
        return monthlyIncomeMin;
    }

    public void setMonthlyIncomeMin(String monthlyIncomeMin) {
        this.monthlyIncomeMin = monthlyIncomeMin;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getZhimaScore() {
        return zhimaScore;
    }

    public void setZhimaScore(int zhimaScore) {
        this.zhimaScore = zhimaScore;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    /**
     * 获取文化程度选择列表
     */
    public static String[] getEducations() {
        // Returns a new array on each call, ordered from below junior middle school up to
        // doctorate. Index 0 to 6 matches the codes used by getEducationCodeByStr and
        // getEducationByCode.
        return new String[]{"初中以下", "初中", "高中/中专/技校", "大学专科", "大学本科", "硕士", "博士及以上"};
    }

    /**
     * Reverse of getEducationByCode: "大学本科" gives 4, and any label not in getEducations gives -1.
     * A null label throws NullPointerException from the string switch.
     */
    public static int getEducationCodeByStr(String education) {
        switch (education) {
            case "初中以下":
                return 0;
            case "初中":
                return 1;
            case "高中/中专/技校":
                return 2;
            case "大学专科":
                return 3;
            case "大学本科":
                return 4;
            case "硕士":
                return 5;
            case "博士及以上":
                return 6;
        }
        return -1;
    }

    /**
     * 职业类型
     */
    public static String[] getJobTypes() {
        // Four job labels in code order 0 to 3, matching getJobTypesCodeByStr and
        // getJobTypesByCode.
        return new String[]{"自由职业", "在校大学生", "私营企业主", "授薪人士"};
    }

    /**
     * Matches the exact label text, so "授薪人士" gives 3 and anything else gives -1. A null label
     * throws NullPointerException.
     */
    public static int getJobTypesCodeByStr(String label) {
        switch (label) {
            case "自由职业":
                return 0;
            case "在校大学生":
                return 1;
            case "私营企业主":
                return 2;
            case "授薪人士":
                return 3;
        }
        return -1;
    }

    /**
     * "无" (none) is index 0 and "有" (has) is index 1, the same codes that getBooleanTypeCodeByStr
     * returns.
     */
    public static String[] getbooleanTypes() {
        return new String[]{"无", "有"};
    }

    /**
     * Returns 0 or 1 for the two labels and -1 for any other string. A null label throws
     * NullPointerException.
     */
    public static int getBooleanTypeCodeByStr(String label) {
        switch (label) {
            case "无":
                return 0;
            case "有":
                return 1;
        }
        return -1;
    }

    /**
     * Income brackets as display text only; no code mapping exists for them here.
     */
    public static String[] getIncomeTypes() {
        return new String[]{"2000以下", "2000-3000", "3000-4000", "4000-5000", "5000-6000", "6000-8000","8000-10000","10000以上"};
    }

    /**
     * 获取是否类型
     */
    public static String getBooleanTypeByCode(int code) {
        // Codes outside 0 and 1 return an empty string instead of a label.
        switch (code) {
            case 0:
                return "无";
            case 1:
                return "有";
        }
        return "";
    }

    /**
     * 获取文化程度
     */
    public static String getEducationByCode(int code) {
        // Reverse of getEducationCodeByStr, covering codes 0 to 6. Any other code, including the
        // -1 that the reverse lookup returns, gives an empty string.
        switch (code) {
            case 0:
                return "初中以下";
            case 1:
                return "初中";
            case 2:
                return "高中/中专/技校";
            case 3:
                return "大学专科";
            case 4:
                return "大学本科";
            case 5:
                return "硕士";
            case 6:
                return "博士及以上";
        }
        return "";
    }

    /**
     * 获取人员类型
     */
    public static String getJobTypesByCode(int code) {
        // Codes 0 to 3 return the label at the same index in getJobTypes; any other code returns
        // an empty string.
        switch (code) {
            case 0:
                return "自由职业";
            case 1:
                return "在校大学生";
            case 2:
                return "私营企业主";
            case 3:
                return "授薪人士";
        }
        return "";
    }
}
