package com.calrerio.datatracksystem.dao;

/**
 * A received push message, as it is shown and stored.
 */
public class NotificationVO {
    private String Title;
    private String Message;
    private String Time;
    private String Path;
    private String ImageURL;
    private String Action;
    private String ActionDestination;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getActionDestination() {
        return ActionDestination;
    }

    public void setActionDestination(String actionDestination) {
        ActionDestination = actionDestination;
    }
}
