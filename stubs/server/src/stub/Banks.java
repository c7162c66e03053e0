package stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Part of the back-end stand-in (see Server): the bank list of the app API (/epay/bank/list), with
 * each bank's code, single and daily transfer-in limits, and an icon it serves itself as a plain
 * one-colour PNG under /epay/bank/icon/N.png.
 */
public class Banks {

    /** name, code, single limit, daily limit, icon colour */
    private static final Object[][] BANKS = {
            {"中国工商银行", "102", 50000, 200000, 0xC7000B},
            {"中国农业银行", "103", 50000, 200000, 0x009A7A},
            {"中国银行", "104", 100000, 500000, 0xB81C22},
            {"中国建设银行", "105", 50000, 500000, 0x0066B3},
            {"交通银行", "301", 20000, 100000, 0x1D4D8F},
            {"招商银行", "308", 100000, 1000000, 0xD7000F},
    };

    static void register() {
        Router.on("/epay/bank/list", req -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < BANKS.length; i++) {
                list.add(Json.obj("bankName", BANKS[i][0], "bankIcon", "http://203.0.113.10:8080/epay/bank/icon/" + i + ".png",
                        "bankNo", BANKS[i][1], "single", BANKS[i][2], "day", BANKS[i][3]));
            }
            return Json.of(Json.obj("status", 1, "msg", Json.of(list)));
        });
        Router.onPrefix("/epay/bank/icon/", req -> {
            String n = req.path.substring("/epay/bank/icon/".length()).replace(".png", "");
            if (!n.matches("[0-9]") || Integer.parseInt(n) >= BANKS.length) {
                return null;
            }
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    img.setRGB(x, y, (Integer) BANKS[Integer.parseInt(n)][4]);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        });
    }

    /** The bank of this name: {name, code, single, day}, or null. */
    static Object[] byName(String name) {
        for (Object[] b : BANKS) {
            if (b[0].equals(name)) {
                return b;
            }
        }
        return null;
    }
}
