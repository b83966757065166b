package com.telsatix.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * The account paths of the app's server: the signing key, SMS verification codes, registration,
 * logout, third-party (WeChat) login, password reset and change, and the profile update. Each does
 * its work on the store. Tables:
 * <ul>
 * <li>users {id, account, password, phoneNumber, nickname, face, faceUrl, sex, credits, isVip,
 * otherLoginType, openId (third-party users only), ...the UserInfo and Profile fields} (shared with
 * Routes). The password is kept as the hex MD5 of what the user typed: regist and login send it as
 * typed, resetpwd and changepwd send its MD5.</li>
 * <li>public_keys {tempId, key}: the server's one RSA key pair, by id, with its Base64 X.509
 * public key (the private key stays in memory).</li>
 * <li>verification_codes {phone, npCode, type, code}: the latest code sent to a phone for a
 * purpose (type 1 reset password, 2 bind student number, 3 bind phone / register); a code is
 * removed when it is used.</li>
 * </ul>
 * Error codes (envelope "success"): 5 a required field is missing or malformed; 6 the sign does not
 * check out (unknown tempId, not decryptable, or not the text "phone_juxue_time" for this phone);
 * 7 wrong verification code; 8 the account already exists; 9 no account with that phone number;
 * 10 wrong old password. Codes 1, 2 (sessions, from requireUser), 11 and 13 mean other things to
 * the app and are not used here.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    /** The purpose of a code, as the app sends it in "type" (its CodeType). */
    private static final int TYPE_PASSWORD = 1;
    static final int TYPE_BINDACCOUNT = 3;

    /** VerificationCode.code when the code was sent. */
    private static final int CODE_SENT = 2;
    private static final int CODE_NOT_SENT = 1;

    static void register(StubServer s) {
        SigningKey signingKey = new SigningKey();

        // the public key the app encrypts the verification-code request's sign with
        s.register("common/getpublickey", r -> {
            signingKey.ensure(s);
            JsonObject bean = new JsonObject();
            bean.addProperty("tempId", signingKey.tempId);
            bean.addProperty("key", signingKey.publicKey);
            return bean;
        });

        // an SMS code for a phone and purpose: the sign must be "phone_juxue_<time>" encrypted
        // with the public key of tempId; the code is kept and also returned in verifyCode, which
        // the app's VerificationCode model reads
        s.register("common/verificationCode", r -> {
            String phone = required(r, "phone");
            int type = r.getInt("type", 0);
            if (type < 1 || type > 3) {
                throw new StubServer.ApiError(5, "验证码类型错误");
            }
            String text = signingKey.decrypt(s, r.get("tempId"), r.get("sign"));
            String prefix = phone + "_juxue_";
            if (!text.startsWith(prefix) || !text.substring(prefix.length()).matches("\\d+")) {
                throw new StubServer.ApiError(6, "签名错误");
            }
            JsonObject answer = new JsonObject();
            if (type == TYPE_PASSWORD && findByPhone(s, phone) == null) {
                answer.addProperty("code", CODE_NOT_SENT);
                answer.addProperty("msg", "该手机号未注册");
                return answer;
            }
            String code = String.format(Locale.ROOT, "%06d", new SecureRandom().nextInt(1_000_000));
            JsonObject old = codeRecord(s, phone, type);
            if (old != null) {
                s.table("verification_codes").remove(old);
            }
            JsonObject record = new JsonObject();
            record.addProperty("phone", phone);
            record.addProperty("npCode", r.get("npCode"));
            record.addProperty("type", type);
            record.addProperty("code", code);
            s.table("verification_codes").add(record);
            answer.addProperty("code", CODE_SENT);
            answer.addProperty("msg", "验证码已发送");
            answer.addProperty("verifyCode", code);
            return answer;
        });

        // registration with a phone number and the code sent for it (RegisterActivity asks for
        // type 3): adds the user, logs them in and answers the UserInfo as login does
        s.register("regist", r -> {
            String mobile = required(r, "mobile");
            String password = required(r, "pwd");
            if (findByPhone(s, mobile) != null) {
                throw new StubServer.ApiError(8, "该手机号已注册");
            }
            JsonObject codeRecord = checkCode(s, mobile, TYPE_BINDACCOUNT, r.get("verifyCode"));
            JsonObject user = new JsonObject();
            user.addProperty("id", nextUserId(s));
            user.addProperty("account", mobile);
            user.addProperty("password", md5(password));
            user.addProperty("phoneNumber", mobile);
            user.addProperty("nickname", mobile);
            user.addProperty("face", "");
            user.addProperty("faceUrl", "");
            user.addProperty("sex", 3);
            user.addProperty("credits", 0);
            user.addProperty("isVip", 0);
            user.addProperty("otherLoginType", 0);
            s.table("users").add(user);
            s.table("verification_codes").remove(codeRecord);
            return loggedIn(s, user);
        });

        // logout: the token must be valid; the session itself is not ended (StubServer keeps
        // the user's latest token until the next login)
        s.register("logout", r -> {
            s.requireUser(r);
            return null;
        });

        // third-party login: the user of that platform (loginType, 2 = WeChat) and open id
        // (usid), made on first use from the nickname, avatar and gender the platform reports
        s.register("otherwaylogin", r -> {
            int loginType = r.getInt("loginType", 0);
            String openId = required(r, "usid");
            if (loginType <= 0) {
                throw new StubServer.ApiError(5, "登录类型错误");
            }
            JsonObject user = null;
            for (JsonObject o : s.find("users", "openId", openId)) {
                if (o.has("otherLoginType") && o.get("otherLoginType").getAsInt() == loginType) {
                    user = o;
                }
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", nextUserId(s));
                user.addProperty("openId", openId);
                user.addProperty("otherLoginType", loginType);
                user.addProperty("nickname", r.get("nickname"));
                user.addProperty("face", r.get("faceurl"));
                user.addProperty("faceUrl", r.get("faceurl"));
                user.addProperty("sex", sex(r.get("gender")));
                user.addProperty("credits", 0);
                user.addProperty("isVip", 0);
                s.table("users").add(user);
            }
            return loggedIn(s, user);
        });

        // forgotten password: the code sent for type 1 to that phone, and the new password (the
        // app sends its hex MD5)
        s.register("resetpwd", r -> {
            String mobile = required(r, "mobile");
            String newPassword = required(r, "newpwd");
            JsonObject codeRecord = checkCode(s, mobile, TYPE_PASSWORD, r.get("verifyCode"));
            JsonObject user = findByPhone(s, mobile);
            if (user == null) {
                throw new StubServer.ApiError(9, "该手机号未注册");
            }
            user.addProperty("password", newPassword);
            s.table("verification_codes").remove(codeRecord);
            return null;
        });

        // password change by the logged-in user: the old password and the new one (the app sends
        // the hex MD5 of what was typed)
        s.register("changepwd", r -> {
            JsonObject user = s.find("users", "id", s.requireUser(r)).get(0);
            String old = required(r, "pwd");
            String newPassword = required(r, "newpwd");
            String stored = user.has("password") && !user.get("password").isJsonNull()
                    ? user.get("password").getAsString() : null;
            if (stored == null || !stored.equalsIgnoreCase(old)) {
                throw new StubServer.ApiError(10, "原密码错误");
            }
            user.addProperty("password", newPassword);
            return null;
        });

        // the logged-in user's profile fields, as UserInfoActivity sends them; the birthday comes
        // as yyyy-MM-dd text and is kept as epoch milliseconds (the models' long)
        s.register("updateprofile", r -> {
            JsonObject user = s.find("users", "id", s.requireUser(r)).get(0);
            for (String field : new String[]{"nickname", "realname", "phoneNumber", "email", "province",
                    "city", "idnumber", "post", "workShopName"}) {
                if (r.get(field) != null) {
                    user.addProperty(field, r.get(field));
                }
            }
            if (r.get("sex") != null) {
                int sex = r.getInt("sex", 3);
                user.addProperty("sex", sex == 1 || sex == 2 ? sex : 3);
            }
            String birthday = r.get("birthday");
            if (birthday != null && !birthday.isEmpty()) {
                try {
                    user.addProperty("birthday",
                            new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday).getTime());
                } catch (ParseException e) {
                    throw new StubServer.ApiError(5, "生日格式错误");
                }
            }
            return null;
        });
    }

    /** The server's RSA key pair, made on the first request for it. */
    private static final class SigningKey {
        String tempId;
        String publicKey;
        KeyPair pair;

        synchronized void ensure(StubServer s) {
            if (pair != null) {
                return;
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                pair = generator.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            tempId = "key-" + UUID.randomUUID().toString().replace("-", "");
            publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
            JsonObject record = new JsonObject();
            record.addProperty("tempId", tempId);
            record.addProperty("key", publicKey);
            s.table("public_keys").add(record);
        }

        /** The text of a Base64 RSA/ECB/PKCS1 sign made with the public key of tempId. */
        synchronized String decrypt(StubServer s, String id, String sign) throws StubServer.ApiError {
            if (pair == null || id == null || !id.equals(tempId) || sign == null || sign.isEmpty()) {
                throw new StubServer.ApiError(6, "签名错误");
            }
            try {
                // a '+' that reached us unescaped in a form body arrives as a space
                byte[] bytes = Base64.getMimeDecoder().decode(sign.replace(' ', '+'));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
                return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw new StubServer.ApiError(6, "签名错误");
            }
        }
    }

    private static String required(StubServer.Request r, String field) throws StubServer.ApiError {
        String value = r.get(field);
        if (value == null || value.trim().isEmpty()) {
            throw new StubServer.ApiError(5, "缺少参数" + field);
        }
        return value.trim();
    }

    /** The user whose account or phone number is phone, or null. */
    private static JsonObject findByPhone(StubServer s, String phone) {
        List<JsonObject> found = s.find("users", "account", phone);
        if (found.isEmpty()) {
            found = s.find("users", "phoneNumber", phone);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject codeRecord(StubServer s, String phone, int type) {
        for (JsonObject o : s.find("verification_codes", "phone", phone)) {
            if (o.get("type").getAsInt() == type) {
                return o;
            }
        }
        return null;
    }

    /** The kept code record for phone and type when code matches it; otherwise error 7. */
    static JsonObject checkCode(StubServer s, String phone, int type, String code) throws StubServer.ApiError {
        JsonObject record = codeRecord(s, phone, type);
        if (record == null || code == null || !record.get("code").getAsString().equals(code.trim())) {
            throw new StubServer.ApiError(7, "验证码错误");
        }
        return record;
    }

    private static int nextUserId(StubServer s) {
        int max = 0;
        for (com.google.gson.JsonElement e : s.table("users")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && !o.get("id").isJsonNull()) {
                max = Math.max(max, o.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    /** The UserInfo answer of a login: the user without secrets, with a new token. */
    private static JsonObject loggedIn(StubServer s, JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.remove("openId");
        answer.addProperty("token", s.issueToken(user.get("id").getAsInt()));
        return answer;
    }

    /** The server's sex code (1 male, 2 female, 3 not given) of a platform's gender text. */
    private static int sex(String gender) {
        if (gender == null) {
            return 3;
        }
        switch (gender.trim().toLowerCase(Locale.ROOT)) {
            case "男":
            case "1":
            case "m":
            case "male":
                return 1;
            case "女":
            case "2":
            case "f":
            case "female":
                return 2;
            default:
                return 3;
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
