/*
 * Serializable record that carries login-log fields (LogNo, LoginDate, IP, GenerateID), coin and
 * ledger figures, member profile details, event details, image paths, category data and
 * list-display flags in one object. Each field has a plain getter and setter with no checks, and
 * nothing ties the groups together, so which groups an instance holds depends on the code that
 * filled it. Upload keeps a list of these entries as its images.
 */
package com.calrerio.datatracksystem.dao;

import java.io.Serializable;

/**
 * Upload holds a list of these, so this class must stay Serializable for an Upload to serialize;
 * every field is a String, primitive or boxed type, all serializable.
 */
public class LoginHistory implements Serializable {

    /**
     * Primitive ints such as LogNo, CoinRate and JoiningAmount default to 0, so an unset value
     * cannot be told from a real zero.
     */
    private int LogNo;
    private String LoginDate;
    private int CoinRate;
    private String ClientName;
    private String JoiningDate;
    private String Mobile;
    private int JoiningAmount;
    private String TransferBy;
    private String TransferType;
    private String Description;
    /**
     * Debit and Credit are boxed Doubles and default to null, unlike OzCoinRate and balance which
     * default to 0.0; unboxing an unset Debit into a double throws NullPointerException.
     */
    private Double Debit;
    private Double Credit;
    private double OzCoinRate;
    private double balance;
    private String AnniversaryDate;
    private String Coordinator1;
    private String Coordinator2;

    /**
     * Event fields: GId and EvId are ints defaulting to 0, while the date and times are kept as
     * text with no format enforced.
     */
    private int GId;
    private int EvId;
    private String EventDate;
    private String EventEndTime;
    private String EventStartTime;
    private String EventName;
    private String EventPlace;

    /**
     * IP is stored as given, with no address format check.
     */
    private String IP;
    private String GenerateID;
    private String BirthDate;
    /**
     * isHeader and isClicked are primitive booleans that start false; their setters drop the is
     * prefix, as setHeader and setClicked.
     */
    private boolean isHeader;
    private String ListHeader;
    private String Name;
    private String ProfilePath;

    /**
     * CatId defaults to 0 like the other int fields; CatName and CatId are set independently, so
     * they can disagree.
     */
    private int CatId;

    private String CatName;
    private boolean isClicked;

    /**
     * Image name, tag, description, paths and upload date are plain strings without validation.
     */
    private String Imagedescription;

    private String Imagename;

    private String Imagetag;

    private String Largeimagepath;

    private String Thumbimagepath;

    private String UploadDate;

    /**
     * AdminMsg and Userconfirmationtill are plain strings; no date handling applies to
     * Userconfirmationtill here.
     */
    private String AdminMsg;
    private String Userconfirmationtill;

    private String Title;
    private String Subject;

    private String Imagepath;

    private String VideoLink;
    private String JSGNO;
    /**
     * isLocked is a boxed Boolean that starts null, unlike the two primitive flags above.
     */
    private Boolean isLocked;
    private String gender;

    public String getGenerateID() {
        return GenerateID;
    }

    public void setGenerateID(String generateID) {
        GenerateID = generateID;
    }

    public String getIP() {
        return IP;
    }

    /**
     * Where the parameter name matches the field (IP, GId, JSGNO, gender, balance), the this.
     * prefix is required; dropping it would assign the parameter to itself and leave the field
     * unchanged.
     */
    public void setIP(String IP) {
        this.IP = IP;
    }

    public int getLogNo() {
        return LogNo;
    }

    public void setLogNo(int logNo) {
        LogNo = logNo;
    }

    public String getLoginDate() {
        return LoginDate;
    }

    public void setLoginDate(String loginDate) {
        LoginDate = loginDate;
    }

    public int getCoinRate() {
        return CoinRate;
    }

    public void setCoinRate(int coinRate) {
        CoinRate = coinRate;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getJoiningDate() {
        return JoiningDate;
    }

    public void setJoiningDate(String joiningDate) {
        JoiningDate = joiningDate;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getJoiningAmount() {
        return JoiningAmount;
    }

    public void setJoiningAmount(int joiningAmount) {
        JoiningAmount = joiningAmount;
    }

    public String getTransferBy() {
        return TransferBy;
    }

    public void setTransferBy(String transferBy) {
        TransferBy = transferBy;
    }

    public String getTransferType() {
        return TransferType;
    }

    public void setTransferType(String transferType) {
        TransferType = transferType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Double getDebit() {
        return Debit;
    }

    public void setDebit(Double debit) {
        Debit = debit;
    }

    public Double getCredit() {
        return Credit;
    }

    public void setCredit(Double credit) {
        Credit = credit;
    }

    /**
     * Returns the boxed value as is; a caller assigning it to a boolean or using it in an if
     * condition unboxes it and throws NullPointerException while it is still null.
     */
    public Boolean getLocked() {
        return isLocked;
    }

    public void setLocked(Boolean locked) {
        isLocked = locked;
    }

    public double getOzCoinRate() {
        return OzCoinRate;
    }

    /**
     * OzCoinRate and balance are primitive doubles, so passing a null Double to their setters
     * fails on unboxing before assignment.
     */
    public void setOzCoinRate(double ozCoinRate) {
        OzCoinRate = ozCoinRate;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getGId() {
        return GId;
    }

    public void setGId(int GId) {
        this.GId = GId;
    }

    public int getEvId() {
        return EvId;
    }

    public void setEvId(int evId) {
        EvId = evId;
    }

    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
    }

    public String getEventEndTime() {
        return EventEndTime;
    }

    public void setEventEndTime(String eventEndTime) {
        EventEndTime = eventEndTime;
    }

    public String getEventStartTime() {
        return EventStartTime;
    }

    public void setEventStartTime(String eventStartTime) {
        EventStartTime = eventStartTime;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getEventPlace() {
        return EventPlace;
    }

    public void setEventPlace(String eventPlace) {
        EventPlace = eventPlace;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getProfilePath() {
        return ProfilePath;
    }

    public void setProfilePath(String profilePath) {
        ProfilePath = profilePath;
    }

    /**
     * isHeader() reads the field of the same name; Java keeps fields and methods in separate
     * namespaces, so both names coexist.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getListHeader() {
        return ListHeader;
    }

    public void setListHeader(String listHeader) {
        ListHeader = listHeader;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public int getCatId() {
        return CatId;
    }

    public void setCatId(int catId) {
        CatId = catId;
    }

    public String getCatName() {
        return CatName;
    }

    public void setCatName(String catName) {
        CatName = catName;
    }

    public String getImagedescription() {
        return Imagedescription;
    }

    public void setImagedescription(String imagedescription) {
        Imagedescription = imagedescription;
    }

    public String getImagename() {
        return Imagename;
    }

    public void setImagename(String imagename) {
        Imagename = imagename;
    }

    public String getImagetag() {
        return Imagetag;
    }

    public void setImagetag(String imagetag) {
        Imagetag = imagetag;
    }

    public String getLargeimagepath() {
        return Largeimagepath;
    }

    public void setLargeimagepath(String largeimagepath) {
        Largeimagepath = largeimagepath;
    }

    public String getThumbimagepath() {
        return Thumbimagepath;
    }

    public void setThumbimagepath(String thumbimagepath) {
        Thumbimagepath = thumbimagepath;
    }

    public String getUploadDate() {
        return UploadDate;
    }

    public void setUploadDate(String uploadDate) {
        UploadDate = uploadDate;
    }

    public String getAdminMsg() {
        return AdminMsg;
    }

    public void setAdminMsg(String adminMsg) {
        AdminMsg = adminMsg;
    }

    public String getUserconfirmationtill() {
        return Userconfirmationtill;
    }

    public void setUserconfirmationtill(String userconfirmationtill) {
        Userconfirmationtill = userconfirmationtill;
    }

    public String getAnniversaryDate() {
        return AnniversaryDate;
    }

    public void setAnniversaryDate(String anniversaryDate) {
        AnniversaryDate = anniversaryDate;
    }

    public String getCoordinator1() {
        return Coordinator1;
    }

    public void setCoordinator1(String coordinator1) {
        Coordinator1 = coordinator1;
    }

    public String getCoordinator2() {
        return Coordinator2;
    }

    public void setCoordinator2(String coordinator2) {
        Coordinator2 = coordinator2;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getImagepath() {
        return Imagepath;
    }

    public void setImagepath(String imagepath) {
        Imagepath = imagepath;
    }

    public String getVideoLink() {
        return VideoLink;
    }

    public void setVideoLink(String videoLink) {
        VideoLink = videoLink;
    }

    public String getJSGNO() {
        return JSGNO;
    }

    /**
     * JSGNO appears in Upload too; nothing here keeps the two in step.
     */
    public void setJSGNO(String JSGNO) {
        this.JSGNO = JSGNO;
    }

    /**
     * Returns EventName, so any rendering through toString shows the event name, and null when
     * unset, even when the instance holds only non-event fields.
     */
    @Override
    public String toString() {
        return this.getEventName();
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
