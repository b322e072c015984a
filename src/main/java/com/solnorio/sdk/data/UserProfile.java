/*
 * Carries a user's area, contact and display details plus a set of numeric counters and paging
 * values, all as mutable fields with plain accessors. Every string starts as an empty string and
 * every int as 0, and the constructor sets only area name, area type and sort order. Two static
 * helpers build fixed one-entry lists of region names and country codes.
 */
package com.solnorio.sdk.data;

import java.util.ArrayList;

public final class UserProfile {
    /**
     * Setters do no checks, so a null passed to a string setter replaces the empty-string default
     * and the matching getter then returns null.
     */
    private String areaName = "";
    private int areaType = 0;
    private int sortOrder = 0;
    private int displayOrder = 0;
    private String phoneNumber = "";
    private String email = "";
    private String nickname = "";
    private String avatarUrl = "";
    /**
     * Level, score, rank and the other int fields accept any int, negative values included, with
     * no clamping.
     */
    private int level = 0;
    private int score = 0;
    private int rank = 0;
    private int gender = 0;
    private int age = 0;
    private int status = 0;
    private int flags = 0;
    private int priority = 0;
    private int weight = 0;
    private int count = 0;
    private int offset = 0;
    private int limit = 0;
    private int total = 0;
    private int page = 0;
    private int extraFlag = 0;
    private String remark = "";

    /**
     * Only these three fields are taken here; the rest keep their defaults until their own setters
     * run.
     */
    public UserProfile(String areaName, int areaType, int sortOrder) {
        this.areaName = areaName;
        this.areaType = areaType;
        this.sortOrder = sortOrder;
    }

    /**
     * Returns a new raw ArrayList on each call, so a caller that adds to or changes it does not
     * affect the list any other caller gets.
     */
    public static final ArrayList getRegionNames() {
        ArrayList regionNames = new ArrayList();
        regionNames.add("大陆");
        return regionNames;
    }

    /**
     * Holds one calling code as text, "86", at index 0; like getRegionNames it builds a fresh list
     * on every call.
     */
    public static final ArrayList getCountryCodes() {
        ArrayList countryCodes = new ArrayList();
        countryCodes.add("86");
        return countryCodes;
    }

    public final String getAreaName() {
        return this.areaName;
    }

    public final void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public final void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public final int getAreaType() {
        return this.areaType;
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final int getDisplayOrder() {
        return this.displayOrder;
    }

    /**
     * Total, page, count, offset and limit are stored as given with no link between them; setting
     * a page does not change offset or limit.
     */
    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final int getPage() {
        return this.page;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final String getNickname() {
        return this.nickname;
    }

    /**
     * Writes the same score field as setScore, so the last call wins; for example setScore(5) then
     * setScoreValue(7) leaves getScore at 7.
     */
    public final void setScoreValue(int score) {
        this.score = score;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final int getScore() {
        return this.score;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Always returns 0 and reads no field.
     */
    public final int getDefaultValue() {
        return 0;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final int getRank() {
        return this.rank;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final int getGender() {
        return this.gender;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    public final int getAge() {
        return this.age;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final String getRemark() {
        return this.remark;
    }
}
