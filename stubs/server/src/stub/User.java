package stub;

/** Part of the back-end stand-in (see Server): a registered user and, once opened, the trading account. */
public class User {
    public String phone, pwd, nickname, avatar = "", token;
    /** null until an account is opened */
    public String firmId, tradePwd, fundPwd, name, idNo, signBankName, bankNo, mobile;
}
