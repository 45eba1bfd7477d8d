// Stand-in for the 4399 operate SDK's account (the 4399 sign-in service can't be had here): the
// uid and nick name of a signed-in player.
package cn.m4399.operate;

public class User {
    private final String uid;
    private final String nick;

    public User(String uid, String nick) {
        this.uid = uid;
        this.nick = nick;
    }

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }
}
