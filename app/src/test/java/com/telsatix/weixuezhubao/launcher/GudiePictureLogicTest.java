/*
 * Calls GudiePictureLogic.getGuidePicture for picture type 1 and size 3 against four seeded rows,
 * where only two match both fields. The rows must come back sorted by displayorder, with each
 * relative picurl turned into an absolute URL on the stub server, and the reported total must
 * equal the number of matching rows.
 */
package com.telsatix.weixuezhubao.launcher;

import static org.junit.Assert.assertEquals;

import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.launcher.logic.GudiePictureLogic;
import com.telsatix.weixuezhubao.launcher.model.GuidePicture;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GudiePictureLogicTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void getGuidePictureReturnsThePicturesOfThatTypeAndSizeInOrder() throws Exception {
        rule.server.seed("{\"guidepicture\":["
                + "{\"pictype\":1,\"picsize\":3,\"displayorder\":2,\"picurl\":\"/files/b.png\"},"
                + "{\"pictype\":1,\"picsize\":3,\"displayorder\":1,\"picurl\":\"/files/a.png\"},"
                + "{\"pictype\":1,\"picsize\":4,\"displayorder\":1,\"picurl\":\"/files/big.png\"},"
                + "{\"pictype\":2,\"picsize\":3,\"displayorder\":1,\"picurl\":\"/files/guide.png\"}]}");
        List<String> urls = new ArrayList<>();
        // A one-element array lets the anonymous listener store the total; -1 means no answer yet,
        // since a real total is never negative.
        int[] total = {-1};
        new GudiePictureLogic(WxApplication.newInstance()).getGuidePicture(1, 3,
                new ResponseListener<List<GuidePicture>>() {
                    @Override
                    public void onSuccess(int totalSize, List<GuidePicture> response) {
                        for (GuidePicture picture : response) {
                            urls.add(picture.picurl);
                        }
                        total[0] = totalSize;
                    }

                });
        ServerRule.await(() -> total[0] >= 0);

        // b.png is seeded first but has displayorder 2, so it comes second; big.png (size 4) and
        // guide.png (type 2) are filtered out.
        assertEquals(List.of(rule.server.url() + "/files/a.png", rule.server.url() + "/files/b.png"), urls);
        // totalSize counts only the two rows that match both type and size.
        assertEquals(2, total[0]);
    }
}
