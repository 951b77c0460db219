/*
 * Holds a user's counters and times as long values, plus name, email and face strings. The string
 * getters return an empty string in place of null or empty, so callers need no null checks, and
 * the long getters return 0 when unset. Setters return this for chaining.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

public class ApiUser {
    private long userID;
    private long userHits;
    private long userJointime;
    private long userLogtime;
    private long userScore;
    private long userDeadtime;
    private String userEmail;
    private String userFace;
    private String userName;


    /**
     * Returned unchanged; the class does no unit conversion or comparison on any time field.
     */
    public long getUserDeadtime() {
        return this.userDeadtime;
    }

    public String getUserEmail() {
        // TextUtils.isEmpty is true for both null and "", so a user built with setUserEmail(null)
        // gives "" here.
        return TextUtils.isEmpty(this.userEmail) ? "" : this.userEmail;
    }

    public String getUserFace() {
        return TextUtils.isEmpty(this.userFace) ? "" : this.userFace;
    }

    public long getUserHits() {
        return this.userHits;
    }

    public long getUserID() {
        return this.userID;
    }

    public long getUserJointime() {
        return this.userJointime;
    }

    public long getUserLogtime() {
        return this.userLogtime;
    }

    public String getUserName() {
        return TextUtils.isEmpty(this.userName) ? "" : this.userName;
    }

    public long getUserScore() {
        return this.userScore;
    }

    public ApiUser setUserDeadtime(long userDeadtime) {
        this.userDeadtime = userDeadtime;
        return this;
    }

    public ApiUser setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        return this;
    }
    public ApiUser setUserFace(String userFace) {
        this.userFace = userFace;
        return this;
    }
    public ApiUser setUserHits(long userHits) {
        this.userHits = userHits;
        return this;
    }
    public ApiUser setUserID(long userID) {
        this.userID = userID;
        return this;
    }
    public ApiUser setUserJointime(long userJointime) {
        this.userJointime = userJointime;
        return this;
    }

    public ApiUser setUserLogtime(long userLogtime) {
        this.userLogtime = userLogtime;
        return this;
    }

    public ApiUser setUserName(String userName) {
        this.userName = userName;
        return this;
    }
    public ApiUser setUserScore(long userScore) {
        this.userScore = userScore;
        return this;
    }
}
