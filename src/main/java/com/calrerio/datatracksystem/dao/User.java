/*
 * Holds one user record as a mutable, serializable bean. Every field is private and is read and
 * written only through its own getter and setter, with no validation, defaults or cross-field
 * logic. Callers fill it one field at a time, so any field never set keeps the Java default: null
 * for String and Boolean, 0 for int, 0.0 for double. Some accessor names differ from their fields
 * (getName reads mName, getAdd reads mAdd, getChatblocked reads isChatblocked), so the names
 * callers use come from the methods. toString returns only the group name.
 */
package com.calrerio.datatracksystem.dao;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field or non-private method changes that number, and bytes written by the
 * earlier shape then fail to deserialize with InvalidClassException.
 */
public class User implements Serializable
{
    /**
     * A primitive int, so a User never given setId reports 0, and code that reads 0 as "no id"
     * cannot tell that case from a real id of 0.
     */
    private int Id;
    private String UserName;
    private String Password;
    private String Title;
    private String Capacity;
    /**
     * Keeps its m prefix, but the accessors are getName and setName, so anything that finds
     * properties by method name sees "Name", not "mName".
     */
    private String mName;
    private String Company;
    /**
     * Reached through getAdd and setAdd, dropping the prefix the same way as mName.
     */
    private String mAdd;
    private String City;
    private String State;
    /**
     * Email and EmailID below are separate fields with separate accessors. Setting one leaves the
     * other untouched, so a caller that writes one and reads the other gets null.
     */
    private String Email;
    private String JSGNo;
    private  String Jsgmno;
    private String EmailID;
    private int MID;
    /**
     * Mobile, Mobile1 and Mobile2 are three independent slots, as are Phone and Phone2; none falls
     * back to another when empty.
     */
    private String Mobile;
    private String Mobile1;
    private String Mobile2;
    /**
     * Kept as text, so any arithmetic needs the caller to parse it, and Integer.parseInt or
     * Double.parseDouble throws on null or on non-numeric text.
     */
    private String AnnualIncome;
    private String Phone;
    private String Phone2;
    private String Os;
    private String OsType;
    /**
     * Also the whole of toString's output, so changing what is stored here changes how a User
     * prints.
     */
    private String GroupName;


    /**
     * A double, so it starts at 0.0 and can never be null. Fractional sums such as 0.1 + 0.2 give
     * 0.30000000000000004, so exact equality tests on it can fail.
     */
    private double TotalReferal;
    private String GenerateID;
    /**
     * Held as text, which keeps leading zeros: "0427" stays four characters, where an int would
     * hold 427.
     */
    private String OTP;
    private String BloodGroup;
    private String Defaultprofilephotopath;

    private String DetailProblem ;
    private String FileSystem ;
    private String EstimateReport;
    private String FileType ;
    /**
     * NoOfFiles, NoOfPart and Noofpages are counts stored as strings. "12" must be parsed to 12
     * before numeric use, because string comparison puts "9" after "12".
     */
    private String NoOfFiles ;
    private String NoOfPart ;
    private String OpenPermited ;
    private String Coverpagelink ;
    private String Noofpages ;

    private String Pdffilelink;
    private String Gender;
    private String Businessdescr ;
    private String SelfGotra ;
    private String  mamaGotra;
    private String Circulationno;
    private String  Manglik;






    private String VistingCardPath;
    /**
     * Dob and Dom are plain strings; nothing here checks or parses their format, so whatever text
     * a caller sets comes back unchanged.
     */
    private String Dob;
    private String Dom;
    private String Familyphotopath;
    private  String Specification;
    /**
     * GId, GuId and GuPId are independent ints that default to 0; setting one never changes
     * another.
     */
    private int GId ;
    private int GuId ;
    private int GuPId ;
    private String JobProfile ;

    /**
     * Unlike the other counts this is an int. It defaults to 0, cannot hold "empty", and accepts a
     * negative value as given.
     */
    private int Nooffamilymembers ;
    private String Organization;

    /**
     * Personalphotopath and Personalphotopath1 are separate paths with separate accessors, just as
     * Defaultprofilephotopath and Defaultprofilephoto are.
     */
    private String Personalphotopath ;
    private String Profession;

    private String Defaultprofilephoto;



    private String Personalphotopath1;
    /**
     * Another int id defaulting to 0, set only through setGumpid.
     */
    private int Gumpid;

    private  String ProfileFor;
    private  String MotherToung;
    private  String Height;
    private  String Complexion;
    private String BodyType;
    private  String Physical;
    private  String MaritalStatus;
    private  String Drink;
    private  String Smoke;
    private  String Diet;
    private  String FamilyIncome;

    private  String Qualification;
    /**
     * One String; this class does not split it or treat it as a list.
     */
    private  String DataList;

    //this user is detail block

    private  Boolean isChatblocked;
    /**
     * Both flags are Boolean wrappers, so each is null until set. Unboxing an unset flag, as in if
     * (user.getUploadblocked()), throws NullPointerException, so callers have to handle null
     * first.
     */
    private  Boolean isUploadblocked;
    /**
     * The message fields are not linked to the flags: setting a flag to true leaves its message
     * null unless the message is set separately.
     */
    private  String Chatblockedmsg;
    private  String Uploadblockedmsg;

    /**
     * The AadharNo field is declared after these accessors. Java resolves fields across the whole
     * class body, so where it sits does not matter.
     */
    public String getAadharNo() {
        return AadharNo;
    }

    public void setAadharNo(String aadharNo) {
        AadharNo = aadharNo;
    }

    private String AadharNo;
    private String FacebookId;
    private String TiwtterId;

    /**
     * Uses get rather than is, which is what the JavaBeans convention expects for a Boolean
     * wrapper; the result is null when never set.
     */
    public Boolean getShowFemaleNo() {
        return showFemaleNo;
    }

    public void setShowFemaleNo(Boolean showFemaleNo) {
        this.showFemaleNo = showFemaleNo;
    }

    private Boolean showFemaleNo;




    public String getFacebookId() {
        return FacebookId;
    }

    public void setFacebookId(String facebookId) {
        FacebookId = facebookId;
    }

    /**
     * Spelled TiwtterId in the field and both accessors, so callers must use that exact spelling.
     */
    public String getTiwtterId() {
        return TiwtterId;
    }

    public void setTiwtterId(String tiwtterId) {
        TiwtterId = tiwtterId;
    }











    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getAdd() {
        return mAdd;
    }

    public void setAdd(String add) {
        this.mAdd = add;
    }



    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getCapacity() {
        return Capacity;
    }

    public void setCapacity(String capacity) {
        this.Capacity = capacity;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        this.Company = company;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public String getDataList() {return DataList;}



    public void setDataList(String dataList) {this.DataList = dataList;}



    public String getDetailProblem() {return DetailProblem;}

    public void setDetailProblem(String detailProblem) {this.DetailProblem = detailProblem;}



    public String getFileSystem() {return FileSystem;}

    public void setFileSystem(String fileSystem) {this.FileSystem = fileSystem;}



    public String getEstimateReport() {return EstimateReport;}

    public void setEstimateReport(String estimateReport) {this.EstimateReport = estimateReport;}



    public String getFileType() {return FileType;}

    public void setFileType(String fileType) {this.FileType = fileType;}



    public String getNoOfFiles() {return NoOfFiles;}

    public void setNoOfFiles(String noOfFiles) {this.NoOfFiles = noOfFiles;}



    public String getNoOfPart() {return NoOfPart;}

    public void setNoOfPart(String noOfPart) {this.NoOfPart = noOfPart;}



    public String getOpenPermited() {return OpenPermited;}

    public void setOpenPermited(String openPermited) {this.OpenPermited = openPermited;}





    public String getOsType() {return OsType;}

    public void setOsType(String osType) {this.OsType = osType;}



    public String getOs() {return Os;}

    public void setOs(String os) {this.Os = os;}



    public String getGenerateID() {return GenerateID;}

    public void setGenerateID(String generateID) {this.GenerateID = generateID;}



    public double getTotalReferal() {return TotalReferal;}

    public void setTotalReferal(double totalReferal) {this.TotalReferal = totalReferal;}



    public String getOTP() {return OTP;}

    /**
     * The parameter has the same name as the field, so this.OTP is required; a bare OTP = OTP
     * would assign the parameter to itself and leave the field null.
     */
    public void setOTP(String OTP) {this.OTP = OTP;}



    public String getBloodGroup() {return BloodGroup;}

    public void setBloodGroup(String bloodGroup) {this.BloodGroup = bloodGroup;}




    public String getDefaultprofilephotopath() {
        return Defaultprofilephotopath;
    }

    public void setDefaultprofilephotopath(String defaultprofilephotopath) {
        Defaultprofilephotopath = defaultprofilephotopath;
    }

    public String getDob() {
        return Dob;
    }

    /**
     * Works without this. because Java names are case-sensitive, so Dob and dob are different
     * identifiers.
     */
    public void setDob(String dob) {
        Dob = dob;
    }

    public String getDom() {
        return Dom;
    }

    public void setDom(String dom) {
        Dom = dom;
    }

    public String getFamilyphotopath() {
        return Familyphotopath;
    }

    public void setFamilyphotopath(String familyphotopath) {
        Familyphotopath = familyphotopath;
    }

    public int getGId() {
        return GId;
    }

    /**
     * The parameter shadows the field exactly, so this.GId is what reaches the field; setJSGNo,
     * setMID, setMamaGotra and setShowFemaleNo rely on the same form.
     */
    public void setGId(int GId) {
        this.GId = GId;
    }

    public int getGuId() {
        return GuId;
    }

    public void setGuId(int guId) {
        GuId = guId;
    }



    public int getGuPId() {
        return GuPId;
    }

    public void setGuPId(int guPId) {
        GuPId = guPId;
    }

    public String getJobProfile() {
        return JobProfile;
    }

    public void setJobProfile(String jobProfile) {
        JobProfile = jobProfile;
    }

    public String getMobile2() {
        return Mobile2;
    }

    public void setMobile2(String mobile2) {
        Mobile2 = mobile2;
    }
    public String getMobile1() {
        return Mobile1;
    }

    public void setMobile1(String mobile1) {
        Mobile1 = mobile1;
    }


    public int getNooffamilymembers() {
        return Nooffamilymembers;
    }

    public void setNooffamilymembers(int nooffamilymembers) {
        Nooffamilymembers = nooffamilymembers;
    }

    public String getOrganization() {
        return Organization;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    /**
     * Returned exactly as stored. Like every field here it is not transient, so it travels with
     * any serialized copy of the object.
     */
    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPersonalphotopath() {
        return Personalphotopath;
    }

    public void setPersonalphotopath(String personalphotopath) {
        Personalphotopath = personalphotopath;
    }

    public String getPhone2() {
        return Phone2;
    }

    public void setPhone2(String phone2) {
        Phone2 = phone2;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getJSGNo() {
        return JSGNo;
    }

    public void setJSGNo(String JSGNo) {
        this.JSGNo = JSGNo;
    }

    public String getDefaultprofilephoto() {
        return Defaultprofilephoto;
    }

    public void setDefaultprofilephoto(String defaultprofilephoto) {
        Defaultprofilephoto = defaultprofilephoto;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        this.GroupName = groupName;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        this.State = state;
    }



    public String getPersonalphotopath1() {
        return Personalphotopath1;
    }

    public void setPersonalphotopath1(String personalphotopath1) {
        Personalphotopath1 = personalphotopath1;
    }

    public int getGumpid() {
        return Gumpid;
    }

    public void setGumpid(int gumpid) {
        Gumpid = gumpid;
    }
    public String getAnnualIncome() {
        return AnnualIncome;

    }

    public void setAnnualIncome(String annualIncome) {
        AnnualIncome = annualIncome;
    }
    public String getJsgmno() {
        return Jsgmno;
    }

    public void setJsgmno(String jsgmno) {
        Jsgmno = jsgmno;
    }
    public String getManglik() {
        return Manglik;
    }

    public void setManglik(String manglik) {
        Manglik = manglik;
    }
    public String getSelfGotra() {
        return SelfGotra;
    }

    public void setSelfGotra(String selfGotra) {
        SelfGotra = selfGotra;
    }


    public String getMamaGotra() {
        return mamaGotra;
    }

    public void setMamaGotra(String mamaGotra) {
        this.mamaGotra = mamaGotra;
    }

    public String getCirculationno() {
        return Circulationno;
    }
    public void setCirculationno(String circulationno) {
        Circulationno = circulationno;
    }

    /**
     * Coverpagelink and Pdffilelink are stored as given; nothing checks that they are well-formed
     * links.
     */
    public String getCoverpagelink() {return Coverpagelink;}

    public void setCoverpagelink(String coverpagelink) {this.Coverpagelink = coverpagelink;}



    public String getNoofpages() {return Noofpages;}

    public void setNoofpages(String noofpages) {this.Noofpages = noofpages;}
    public int getMID() {
        return MID;
    }

    public void setMID(int MID) {
        this.MID = MID;
    }

    public String getPdffilelink() {return Pdffilelink;}

    public void setPdffilelink(String pdffilelink) {this.Pdffilelink = pdffilelink;}


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBusinessdescr() {
        return Businessdescr;
    }

    public void setBusinessdescr(String businessdescr) {
        Businessdescr = businessdescr;
    }

    public String getVistingCardPath() {
        return VistingCardPath;
    }

    public void setVistingCardPath(String vistingCardPath) {
        VistingCardPath = vistingCardPath;
    }

    /**
     * From here to setQualification each pair reads or writes one String unchanged, so an empty
     * string and null stay distinct values.
     */
    public String getProfileFor() {
        return ProfileFor;
    }

    public void setProfileFor(String profileFor) {
        ProfileFor = profileFor;
    }

    public String getMotherToung() {
        return MotherToung;
    }

    public void setMotherToung(String motherToung) {
        MotherToung = motherToung;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getComplexion() {
        return Complexion;
    }

    public void setComplexion(String complexion) {
        Complexion = complexion;
    }

    public String getBodyType() {
        return BodyType;
    }

    public void setBodyType(String bodyType) {
        BodyType = bodyType;
    }

    public String getPhysical() {
        return Physical;
    }

    public void setPhysical(String physical) {
        Physical = physical;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public String getDrink() {
        return Drink;
    }

    public void setDrink(String drink) {
        Drink = drink;
    }

    public String getSmoke() {
        return Smoke;
    }

    public void setSmoke(String smoke) {
        Smoke = smoke;
    }

    public String getDiet() {
        return Diet;
    }

    public void setDiet(String diet) {
        Diet = diet;
    }

    public String getFamilyIncome() {
        return FamilyIncome;
    }

    public void setFamilyIncome(String familyIncome) {
        FamilyIncome = familyIncome;
    }

    public String getQualification() {
        return Qualification;
    }

    public void setQualification(String qualification) {
        Qualification = qualification;
    }

    /**
     * The getter drops the field's is prefix, so the property callers see is named "chatblocked";
     * getUploadblocked follows the same pattern.
     */
    public Boolean getChatblocked() {
        return isChatblocked;
    }

    public void setChatblocked(Boolean chatblocked) {
        isChatblocked = chatblocked;
    }

    public Boolean getUploadblocked() {
        return isUploadblocked;
    }

    public void setUploadblocked(Boolean uploadblocked) {
        isUploadblocked = uploadblocked;
    }

    public String getChatblockedmsg() {
        return Chatblockedmsg;
    }

    public void setChatblockedmsg(String chatblockedmsg) {
        Chatblockedmsg = chatblockedmsg;
    }

    public String getUploadblockedmsg() {
        return Uploadblockedmsg;
    }

    public void setUploadblockedmsg(String uploadblockedmsg) {
        Uploadblockedmsg = uploadblockedmsg;
    }


    /**
     * Returns getGroupName() directly, so it is null when no group name is set, and string
     * concatenation then prints "null". Two Users with the same group name print identically.
     */
    @Override
    public String toString() {
        //Don't  format
        return getGroupName();
    }
}
