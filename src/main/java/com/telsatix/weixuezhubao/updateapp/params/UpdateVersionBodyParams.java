package com.telsatix.weixuezhubao.updateapp.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * Asks whether a newer app version exists; the installed version goes in the BodyParams headers.
 */
@URL(host = "https://api2.example/api", path = "checkVersion")
public class UpdateVersionBodyParams extends BodyParams {
}
