/*
 * Regenerates a fixed 1128-byte block at runtime from a chain of SHA-1 checks instead of holding
 * the bytes as a literal. buildAuthBlock fills a zeroed buffer one position at a time, from index
 * 0 up to 1127. For each position it tries a short run of candidate byte values until sha1Prefix
 * of the entire buffer equals that step's expected int. Every check hashes the whole buffer, so a
 * step can only succeed once all earlier positions hold their settled values, and the steps must
 * run in exactly this order. No state is kept between calls, and each call builds and returns a
 * new array.
 */
package com.selledex.tigerRecorder.sdk.rd;

import java.security.MessageDigest;

/**
 * Declares no fields; both methods are static and share nothing, and each call works on its own
 * digest instance and its own buffer.
 */
public class authpack {
    // First four bytes of the SHA-1 digest as a big-endian int, or 0 if hashing fails.
    public static int sha1Prefix(byte[] data) {
        try {
            // A new MessageDigest is fetched on every call, so no digest state carries over
            // between calls; the installed providers resolve the name "SHA1" to the SHA-1
            // algorithm.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(data);
            // Masking with 255 stops Java's signed bytes from sign-extending, and the shifts put
            // the four bytes in separate fields, so + gives the same result as |. Example: digest
            // bytes 0x9A, 0x01, 0x00, 0x7F give 0x9A01007F, which is negative because its top bit
            // is set; this is why many expected values below are negative.
            return (((digest[0] & 255) << 24) + ((digest[1] & 255) << 16) + ((digest[2] & 255) << 8) + ((digest[3] & 255) << 0));
        } catch (Exception e) {
            // Any failure, such as no provider for the algorithm, yields 0, so callers compare 0
            // against their expected values instead of receiving an exception.
            return 0;
        }
    }

    // Rebuilds the block byte by byte: each position is tried over a small range
    // until the SHA-1 prefix of the whole buffer matches the expected value.
    public static byte[] buildAuthBlock() {
        // Java zero-fills a new array, so every position not yet reached still holds 0 while
        // earlier positions are checked; 1128 is both the returned length and the number of steps
        // below.
        byte[] data = new byte[1128];

        // One counter serves every step; each loop header reassigns it, so the value left by one
        // loop never leaks into the next.
        int v;
        // Position 0 tries thirteen candidates, 50 to 62. A break keeps the matching value; if
        // nothing matches, the loop ends with the last candidate, 62, still stored.
        for (v = 50; v < 63; ++v) {
            // Writing straight into the shared buffer means the hash on the next line sees this
            // candidate together with every byte already settled.
            data[0] = (byte) v;
            // The test succeeds only for a buffer whose digest prefix equals this constant, so
            // among the candidates it singles out the value this step keeps.
            if (sha1Prefix(data) == 1026489091) break;
        }

        // Nineteen candidates, 77 to 95. This hash covers data[0] as the previous step left it, so
        // a wrong byte there makes this step miss as well.
        for (v = 77; v < 96; ++v) {
            data[1] = (byte) v;
            if (sha1Prefix(data) == -42685041) break;
        }

        // Fourteen candidates, 19 to 32; with no match, 32 remains.
        for (v = 19; v < 33; ++v) {
            data[2] = (byte) v;
            if (sha1Prefix(data) == 1087251408) break;
        }

        // Negative bounds reach the upper half of the unsigned byte range: -48 to -34 are stored
        // as 0xD0 to 0xDE.
        for (v = -48; v < -33; ++v) {
            // The cast keeps the low eight bits, so -48 becomes 0xD0; v never leaves -128 to 127
            // in any step, so no candidate is truncated.
            data[3] = (byte) v;
            if (sha1Prefix(data) == 671492657) break;
        }

        // Nine candidates, -96 to -88, stored as 0xA0 to 0xA8.
        for (v = -96; v < -87; ++v) {
            data[4] = (byte) v;
            if (sha1Prefix(data) == 141994054) break;
        }

        // Twenty-two candidates from -61 up; with no match, data[5] ends at -40.
        for (v = -61; v < -39; ++v) {
            data[5] = (byte) v;
            if (sha1Prefix(data) == -1548468132) break;
        }

        // Twenty-three candidates, -27 to -5, stored as 0xE5 to 0xFB.
        for (v = -27; v < -4; ++v) {
            data[6] = (byte) v;
            if (sha1Prefix(data) == -879384635) break;
        }

        for (v = -122; v < -108; ++v) {
            data[7] = (byte) v;
            // Each test rehashes all 1128 bytes, so these fourteen candidates (-122 to -109) cost
            // up to fourteen full SHA-1 passes.
            if (sha1Prefix(data) == -204933618) break;
        }

        // Ten candidates, 94 to 103; with no match, 103 remains.
        for (v = 94; v < 104; ++v) {
            data[8] = (byte) v;
            if (sha1Prefix(data) == 1862609372) break;
        }

        for (v = 66; v < 77; ++v) {
            data[9] = (byte) v;
            if (sha1Prefix(data) == 1968234787) break;
        }

        // Thirteen candidates, 67 to 79.
        for (v = 67; v < 80; ++v) {
            data[10] = (byte) v;
            if (sha1Prefix(data) == 2081191704) break;
        }

        // Nineteen candidates, 95 to 113; with no match, 113 remains.
        for (v = 95; v < 114; ++v) {
            data[11] = (byte) v;
            if (sha1Prefix(data) == 745582537) break;
        }

        // This range crosses zero: -1 is stored as 0xFF, then 0 and 1 up to 23, which makes 25
        // candidates.
        for (v = -1; v < 24; ++v) {
            data[12] = (byte) v;
            if (sha1Prefix(data) == 1320021058) break;
        }

        for (v = 67; v < 76; ++v) {
            data[13] = (byte) v;
            if (sha1Prefix(data) == -1459665566) break;
        }

        // Thirteen candidates, 105 to 117.
        for (v = 105; v < 118; ++v) {
            data[14] = (byte) v;
            if (sha1Prefix(data) == -1494800565) break;
        }

        // Seven candidates, 50 to 56.
        for (v = 50; v < 57; ++v) {
            data[15] = (byte) v;
            if (sha1Prefix(data) == 950232133) break;
        }

        for (v = -95; v < -83; ++v) {
            data[16] = (byte) v;
            // Candidates -95 to -84 are 0xA1 to 0xAC; data[17] onward is still zero when this test
            // runs.
            if (sha1Prefix(data) == 1494665726) break;
        }

        // Starts at -128, the lowest byte value (0x80), and runs thirteen candidates to -116
        // (0x8C).
        for (v = -128; v < -115; ++v) {
            data[17] = (byte) v;
            if (sha1Prefix(data) == -375458179) break;
        }

        // Seventeen candidates, -13 to 3, crossing zero.
        for (v = -13; v < 4; ++v) {
            data[18] = (byte) v;
            if (sha1Prefix(data) == -485189447) break;
        }

        // Twenty-two candidates, 66 to 87.
        for (v = 66; v < 88; ++v) {
            data[19] = (byte) v;
            if (sha1Prefix(data) == -864119659) break;
        }

        for (v = -64; v < -54; ++v) {
            data[20] = (byte) v;
            if (sha1Prefix(data) == 1948907159) break;
        }

        // Eighteen candidates, -128 to -111; with no match, -111 remains.
        for (v = -128; v < -110; ++v) {
            data[21] = (byte) v;
            if (sha1Prefix(data) == 260775010) break;
        }

        // Nineteen candidates, -85 (0xAB) to -67 (0xBD).
        for (v = -85; v < -66; ++v) {
            data[22] = (byte) v;
            if (sha1Prefix(data) == -101983059) break;
        }

        // The bound -100 admits only -101, so this step stores -101 regardless of the test below,
        // which cannot change what is kept.
        for (v = -101; v < -100; ++v) {
            data[23] = (byte) v;
            if (sha1Prefix(data) == 819800102) break;
        }

        // Fourteen candidates, -110 (0x92) to -97 (0x9F).
        for (v = -110; v < -96; ++v) {
            data[24] = (byte) v;
            if (sha1Prefix(data) == 286617426) break;
        }

        // Twenty candidates, -53 (0xCB) to -34 (0xDE).
        for (v = -53; v < -33; ++v) {
            data[25] = (byte) v;
            if (sha1Prefix(data) == 106045753) break;
        }

        for (v = 79; v < 86; ++v) {
            data[26] = (byte) v;
            if (sha1Prefix(data) == -148890993) break;
        }

        // Thirteen candidates, 90 to 102.
        for (v = 90; v < 103; ++v) {
            data[27] = (byte) v;
            if (sha1Prefix(data) == 1149428317) break;
        }

        // Eight candidates, -28 (0xE4) to -21 (0xEB).
        for (v = -28; v < -20; ++v) {
            data[28] = (byte) v;
            if (sha1Prefix(data) == -1589520921) break;
        }

        // Twenty-four candidates, -72 (0xB8) to -49 (0xCF).
        for (v = -72; v < -48; ++v) {
            data[29] = (byte) v;
            if (sha1Prefix(data) == 255572270) break;
        }

        for (v = -64; v < -42; ++v) {
            data[30] = (byte) v;
            if (sha1Prefix(data) == -972909422) break;
        }

        // Twenty-five candidates, 72 to 96; with no match, 96 remains.
        for (v = 72; v < 97; ++v) {
            data[31] = (byte) v;
            if (sha1Prefix(data) == 2092556752) break;
        }

        // Twelve candidates, -111 (0x91) to -100 (0x9C).
        for (v = -111; v < -99; ++v) {
            data[32] = (byte) v;
            if (sha1Prefix(data) == -1149217718) break;
        }

        // Twenty-five candidates, 9 to 33.
        for (v = 9; v < 34; ++v) {
            data[33] = (byte) v;
            if (sha1Prefix(data) == 280342400) break;
        }

        for (v = 44; v < 57; ++v) {
            data[34] = (byte) v;
            if (sha1Prefix(data) == -1356362184) break;
        }

        // Only three candidates: 120, 121 and 122.
        for (v = 120; v < 123; ++v) {
            data[35] = (byte) v;
            if (sha1Prefix(data) == -1199647633) break;
        }

        // Ten candidates, 60 to 69.
        for (v = 60; v < 70; ++v) {
            data[36] = (byte) v;
            if (sha1Prefix(data) == 1724382504) break;
        }

        // These are the same bounds as position 1, but the expected constant differs, so the two
        // steps do not depend on each other's match.
        for (v = 77; v < 96; ++v) {
            data[37] = (byte) v;
            if (sha1Prefix(data) == -268862044) break;
        }

        for (v = -59; v < -45; ++v) {
            data[38] = (byte) v;
            if (sha1Prefix(data) == -406065914) break;
        }

        // Twenty-eight candidates, 49 to 76, so up to 28 full-buffer hashes.
        for (v = 49; v < 77; ++v) {
            data[39] = (byte) v;
            if (sha1Prefix(data) == 999130352) break;
        }

        // Fifteen candidates, -75 (0xB5) to -61 (0xC3).
        for (v = -75; v < -60; ++v) {
            data[40] = (byte) v;
            if (sha1Prefix(data) == 127919875) break;
        }

        for (v = -71; v < -46; ++v) {
            data[41] = (byte) v;
            if (sha1Prefix(data) == -709598217) break;
        }

        // Seventeen candidates; the bound of 1 makes 0 the last value tried and the value left if
        // nothing matches.
        for (v = -16; v < 1; ++v) {
            data[42] = (byte) v;
            if (sha1Prefix(data) == -463911876) break;
        }

        // Twenty-five candidates, 21 to 45.
        for (v = 21; v < 46; ++v) {
            data[43] = (byte) v;
            if (sha1Prefix(data) == 1759863532) break;
        }

        for (v = -33; v < -16; ++v) {
            data[44] = (byte) v;
            if (sha1Prefix(data) == -465868074) break;
        }

        // Nineteen candidates, 8 to 26.
        for (v = 8; v < 27; ++v) {
            data[45] = (byte) v;
            if (sha1Prefix(data) == -1291720276) break;
        }

        // Eight candidates, -45 to -38.
        for (v = -45; v < -37; ++v) {
            data[46] = (byte) v;
            if (sha1Prefix(data) == -1550003114) break;
        }

        for (v = 90; v < 104; ++v) {
            data[47] = (byte) v;
            if (sha1Prefix(data) == -1096594607) break;
        }

        // Sixteen candidates, 52 to 67.
        for (v = 52; v < 68; ++v) {
            data[48] = (byte) v;
            if (sha1Prefix(data) == 1224418497) break;
        }

        // Fifteen candidates, 12 to 26.
        for (v = 12; v < 27; ++v) {
            data[49] = (byte) v;
            if (sha1Prefix(data) == 946006067) break;
        }

        // Thirty candidates, 52 to 81; this step can cost up to thirty SHA-1 passes over the whole
        // buffer.
        for (v = 52; v < 82; ++v) {
            data[50] = (byte) v;
            if (sha1Prefix(data) == 2036710747) break;
        }

        for (v = 15; v < 35; ++v) {
            data[51] = (byte) v;
            if (sha1Prefix(data) == -1930590580) break;
        }

        // Six candidates, -73 to -68.
        for (v = -73; v < -67; ++v) {
            data[52] = (byte) v;
            if (sha1Prefix(data) == 964995236) break;
        }

        // Eighteen candidates, 72 to 89.
        for (v = 72; v < 90; ++v) {
            data[53] = (byte) v;
            if (sha1Prefix(data) == -1140345529) break;
        }

        for (v = -34; v < -22; ++v) {
            data[54] = (byte) v;
            if (sha1Prefix(data) == -230038311) break;
        }

        // Thirteen candidates, 53 to 65.
        for (v = 53; v < 66; ++v) {
            data[55] = (byte) v;
            if (sha1Prefix(data) == 63152070) break;
        }

        // Seventeen candidates, -7 to 9, spanning zero.
        for (v = -7; v < 10; ++v) {
            data[56] = (byte) v;
            if (sha1Prefix(data) == -1422787405) break;
        }

        // Sixteen candidates from the minimum, -128, to -113.
        for (v = -128; v < -112; ++v) {
            data[57] = (byte) v;
            if (sha1Prefix(data) == -467281662) break;
        }

        for (v = 29; v < 40; ++v) {
            data[58] = (byte) v;
            if (sha1Prefix(data) == -596886805) break;
        }

        // Seventeen candidates, -55 to -39.
        for (v = -55; v < -38; ++v) {
            data[59] = (byte) v;
            if (sha1Prefix(data) == -1591146865) break;
        }

        // Twenty-nine candidates, -8 to 20.
        for (v = -8; v < 21; ++v) {
            data[60] = (byte) v;
            if (sha1Prefix(data) == -595684101) break;
        }

        // Twelve candidates, -112 to -101.
        for (v = -112; v < -100; ++v) {
            data[61] = (byte) v;
            if (sha1Prefix(data) == -1897017796) break;
        }

        // Just two candidates, -6 and -5; with no match, -5 (0xFB) remains.
        for (v = -6; v < -4; ++v) {
            data[62] = (byte) v;
            if (sha1Prefix(data) == -1649794498) break;
        }

        // Seven candidates, -81 to -75.
        for (v = -81; v < -74; ++v) {
            data[63] = (byte) v;
            if (sha1Prefix(data) == 1074577672) break;
        }

        // Twenty-five candidates, 32 to 56.
        for (v = 32; v < 57; ++v) {
            data[64] = (byte) v;
            if (sha1Prefix(data) == -2113574272) break;
        }

        for (v = -67; v < -61; ++v) {
            data[65] = (byte) v;
            if (sha1Prefix(data) == -2004044780) break;
        }

        // Eight candidates, 79 to 86.
        for (v = 79; v < 87; ++v) {
            data[66] = (byte) v;
            if (sha1Prefix(data) == -1144444353) break;
        }

        // Ten candidates, -127 to -118.
        for (v = -127; v < -117; ++v) {
            data[67] = (byte) v;
            if (sha1Prefix(data) == -1370771997) break;
        }

        for (v = -93; v < -82; ++v) {
            data[68] = (byte) v;
            if (sha1Prefix(data) == 876595586) break;
        }

        // Twenty-three candidates, -126 to -104.
        for (v = -126; v < -103; ++v) {
            data[69] = (byte) v;
            if (sha1Prefix(data) == 1254904090) break;
        }

        // Seventeen candidates, 45 to 61.
        for (v = 45; v < 62; ++v) {
            data[70] = (byte) v;
            if (sha1Prefix(data) == 1198590385) break;
        }

        // Twelve candidates, -6 to 5, crossing zero.
        for (v = -6; v < 6; ++v) {
            data[71] = (byte) v;
            if (sha1Prefix(data) == 2071679952) break;
        }

        for (v = -32; v < -10; ++v) {
            data[72] = (byte) v;
            if (sha1Prefix(data) == -1695262911) break;
        }

        // Twelve candidates, 81 to 92.
        for (v = 81; v < 93; ++v) {
            data[73] = (byte) v;
            if (sha1Prefix(data) == -764759758) break;
        }

        // Fourteen candidates, 51 to 64.
        for (v = 51; v < 65; ++v) {
            data[74] = (byte) v;
            if (sha1Prefix(data) == 2021787843) break;
        }

        for (v = -87; v < -78; ++v) {
            data[75] = (byte) v;
            if (sha1Prefix(data) == 698251122) break;
        }

        // Eighteen candidates, 73 to 90.
        for (v = 73; v < 91; ++v) {
            data[76] = (byte) v;
            if (sha1Prefix(data) == -1245394124) break;
        }

        // Eighteen candidates, 32 to 49.
        for (v = 32; v < 50; ++v) {
            data[77] = (byte) v;
            if (sha1Prefix(data) == 527837046) break;
        }

        for (v = 37; v < 48; ++v) {
            data[78] = (byte) v;
            if (sha1Prefix(data) == 1815850386) break;
        }

        // Twenty-two candidates, -70 to -49.
        for (v = -70; v < -48; ++v) {
            data[79] = (byte) v;
            if (sha1Prefix(data) == 1890345234) break;
        }

        // Nineteen candidates, 12 to 30.
        for (v = 12; v < 31; ++v) {
            data[80] = (byte) v;
            if (sha1Prefix(data) == -1960039746) break;
        }

        // Eleven candidates, -13 to -3, because the bound is -2.
        for (v = -13; v < -2; ++v) {
            data[81] = (byte) v;
            if (sha1Prefix(data) == 1239352730) break;
        }

        for (v = -77; v < -68; ++v) {
            data[82] = (byte) v;
            if (sha1Prefix(data) == -1458772965) break;
        }

        // Nineteen candidates, 4 to 22.
        for (v = 4; v < 23; ++v) {
            data[83] = (byte) v;
            if (sha1Prefix(data) == -925152497) break;
        }

        // Eleven candidates, -128 to -118.
        for (v = -128; v < -117; ++v) {
            data[84] = (byte) v;
            if (sha1Prefix(data) == -689682024) break;
        }

        // Sixteen candidates, -18 to -3.
        for (v = -18; v < -2; ++v) {
            data[85] = (byte) v;
            if (sha1Prefix(data) == 1278327521) break;
        }

        for (v = -46; v < -23; ++v) {
            data[86] = (byte) v;
            if (sha1Prefix(data) == 281412100) break;
        }

        // Twenty-eight candidates, -86 to -59.
        for (v = -86; v < -58; ++v) {
            data[87] = (byte) v;
            if (sha1Prefix(data) == 1728146008) break;
        }

        // Twenty-one candidates, -122 to -102.
        for (v = -122; v < -101; ++v) {
            data[88] = (byte) v;
            if (sha1Prefix(data) == 820657961) break;
        }

        // Twenty candidates, -11 to 8.
        for (v = -11; v < 9; ++v) {
            data[89] = (byte) v;
            if (sha1Prefix(data) == 1504869357) break;
        }

        for (v = 79; v < 98; ++v) {
            data[90] = (byte) v;
            if (sha1Prefix(data) == 2056192439) break;
        }

        // Twenty-six candidates, -105 to -80.
        for (v = -105; v < -79; ++v) {
            data[91] = (byte) v;
            if (sha1Prefix(data) == 280031110) break;
        }

        // Four candidates, 107 to 110.
        for (v = 107; v < 111; ++v) {
            data[92] = (byte) v;
            if (sha1Prefix(data) == -1372749050) break;
        }

        // Sixteen candidates, -28 to -13.
        for (v = -28; v < -12; ++v) {
            data[93] = (byte) v;
            if (sha1Prefix(data) == -71149010) break;
        }

        for (v = 4; v < 13; ++v) {
            data[94] = (byte) v;
            if (sha1Prefix(data) == -439218140) break;
        }

        // Fourteen candidates, -84 to -71.
        for (v = -84; v < -70; ++v) {
            data[95] = (byte) v;
            if (sha1Prefix(data) == 56184702) break;
        }

        // Fifteen candidates, 68 to 82.
        for (v = 68; v < 83; ++v) {
            data[96] = (byte) v;
            if (sha1Prefix(data) == -716429757) break;
        }

        // Six candidates, 55 to 60.
        for (v = 55; v < 61; ++v) {
            data[97] = (byte) v;
            if (sha1Prefix(data) == -247943948) break;
        }

        // Twenty-four candidates, -23 up to 0, which is the last one tried.
        for (v = -23; v < 1; ++v) {
            data[98] = (byte) v;
            if (sha1Prefix(data) == 1746476796) break;
        }

        for (v = -61; v < -46; ++v) {
            data[99] = (byte) v;
            if (sha1Prefix(data) == 1177060452) break;
        }

        // Eighteen candidates, -113 to -96.
        for (v = -113; v < -95; ++v) {
            data[100] = (byte) v;
            if (sha1Prefix(data) == 898465393) break;
        }

        // Seven candidates, -55 to -49.
        for (v = -55; v < -48; ++v) {
            data[101] = (byte) v;
            if (sha1Prefix(data) == -656093597) break;
        }

        // Nineteen candidates, 54 to 72.
        for (v = 54; v < 73; ++v) {
            data[102] = (byte) v;
            if (sha1Prefix(data) == 1623749862) break;
        }

        for (v = 11; v < 22; ++v) {
            data[103] = (byte) v;
            if (sha1Prefix(data) == -1388212035) break;
        }

        // Sixteen candidates, 106 to 121.
        for (v = 106; v < 122; ++v) {
            data[104] = (byte) v;
            if (sha1Prefix(data) == 1605688897) break;
        }

        // Fifteen candidates, -13 to 1.
        for (v = -13; v < 2; ++v) {
            data[105] = (byte) v;
            if (sha1Prefix(data) == 74042793) break;
        }

        // Twenty-three candidates, 33 to 55.
        for (v = 33; v < 56; ++v) {
            data[106] = (byte) v;
            if (sha1Prefix(data) == -1443372015) break;
        }

        // Six candidates, -7 to -2.
        for (v = -7; v < -1; ++v) {
            data[107] = (byte) v;
            if (sha1Prefix(data) == -1815059456) break;
        }

        for (v = 6; v < 21; ++v) {
            data[108] = (byte) v;
            if (sha1Prefix(data) == 1631820358) break;
        }

        // Same bounds as position 2, 19 to 32, with its own expected constant.
        for (v = 19; v < 33; ++v) {
            data[109] = (byte) v;
            if (sha1Prefix(data) == -1383772869) break;
        }

        // Sixteen candidates, 70 to 85.
        for (v = 70; v < 86; ++v) {
            data[110] = (byte) v;
            if (sha1Prefix(data) == 1806519799) break;
        }

        // Twenty-two candidates, -55 to -34.
        for (v = -55; v < -33; ++v) {
            data[111] = (byte) v;
            if (sha1Prefix(data) == -1197195816) break;
        }

        // Six candidates, -101 to -96.
        for (v = -101; v < -95; ++v) {
            data[112] = (byte) v;
            if (sha1Prefix(data) == -740873967) break;
        }

        // Same bounds as position 87, -86 to -59: 28 candidates.
        for (v = -86; v < -58; ++v) {
            data[113] = (byte) v;
            if (sha1Prefix(data) == 457977614) break;
        }

        // The bound 128 lets v reach 127, the largest byte value, giving 24 candidates from 104.
        for (v = 104; v < 128; ++v) {
            data[114] = (byte) v;
            if (sha1Prefix(data) == 153335124) break;
        }

        // Twenty-four candidates, -30 to -7.
        for (v = -30; v < -6; ++v) {
            data[115] = (byte) v;
            if (sha1Prefix(data) == -1158505703) break;
        }

        // Same fourteen candidates as position 7, -122 to -109.
        for (v = -122; v < -108; ++v) {
            data[116] = (byte) v;
            if (sha1Prefix(data) == -1520351565) break;
        }

        for (v = 26; v < 40; ++v) {
            data[117] = (byte) v;
            if (sha1Prefix(data) == -1885717297) break;
        }

        // Twenty-five candidates, -11 to 13.
        for (v = -11; v < 14; ++v) {
            data[118] = (byte) v;
            if (sha1Prefix(data) == 34565569) break;
        }

        // Three candidates, 125 to 127; with no match, 127 remains.
        for (v = 125; v < 128; ++v) {
            data[119] = (byte) v;
            if (sha1Prefix(data) == 2118348766) break;
        }

        // Twenty-six candidates, -31 to -6.
        for (v = -31; v < -5; ++v) {
            data[120] = (byte) v;
            if (sha1Prefix(data) == 1343444600) break;
        }

        for (v = 84; v < 95; ++v) {
            data[121] = (byte) v;
            if (sha1Prefix(data) == 482927565) break;
        }

        // Sixteen candidates, -17 to -2.
        for (v = -17; v < -1; ++v) {
            data[122] = (byte) v;
            if (sha1Prefix(data) == -573315349) break;
        }

        // Twenty-nine candidates, 62 to 90.
        for (v = 62; v < 91; ++v) {
            data[123] = (byte) v;
            if (sha1Prefix(data) == -887072109) break;
        }

        // Eight candidates, -65 to -58.
        for (v = -65; v < -57; ++v) {
            data[124] = (byte) v;
            if (sha1Prefix(data) == 97027370) break;
        }

        // Twenty-four candidates, 72 to 95.
        for (v = 72; v < 96; ++v) {
            data[125] = (byte) v;
            if (sha1Prefix(data) == 815446864) break;
        }

        // Twenty-eight candidates, 87 to 114.
        for (v = 87; v < 115; ++v) {
            data[126] = (byte) v;
            if (sha1Prefix(data) == 570487743) break;
        }

        // Twenty-eight candidates, -52 to -25.
        for (v = -52; v < -24; ++v) {
            data[127] = (byte) v;
            if (sha1Prefix(data) == 184712765) break;
        }

        for (v = -70; v < -60; ++v) {
            data[128] = (byte) v;
            if (sha1Prefix(data) == 1339509491) break;
        }

        // Six candidates, -60 to -55.
        for (v = -60; v < -54; ++v) {
            data[129] = (byte) v;
            if (sha1Prefix(data) == 848480842) break;
        }

        // Twenty-three candidates, 57 to 79.
        for (v = 57; v < 80; ++v) {
            data[130] = (byte) v;
            if (sha1Prefix(data) == 632905579) break;
        }

        // Nine candidates, -110 to -102.
        for (v = -110; v < -101; ++v) {
            data[131] = (byte) v;
            if (sha1Prefix(data) == -644702759) break;
        }

        for (v = -80; v < -64; ++v) {
            data[132] = (byte) v;
            if (sha1Prefix(data) == 1037221862) break;
        }

        // Thirteen candidates, -48 to -36.
        for (v = -48; v < -35; ++v) {
            data[133] = (byte) v;
            if (sha1Prefix(data) == -1909092798) break;
        }

        // Thirteen candidates, -65 to -53.
        for (v = -65; v < -52; ++v) {
            data[134] = (byte) v;
            if (sha1Prefix(data) == -1846427147) break;
        }

        // Twenty candidates, -99 to -80.
        for (v = -99; v < -79; ++v) {
            data[135] = (byte) v;
            if (sha1Prefix(data) == 1744715041) break;
        }

        // Thirteen candidates, 77 to 89.
        for (v = 77; v < 90; ++v) {
            data[136] = (byte) v;
            if (sha1Prefix(data) == -717680274) break;
        }

        // Seven candidates, 121 to 127.
        for (v = 121; v < 128; ++v) {
            data[137] = (byte) v;
            if (sha1Prefix(data) == -816360884) break;
        }

        for (v = 109; v < 119; ++v) {
            data[138] = (byte) v;
            if (sha1Prefix(data) == 1423552417) break;
        }

        // Twenty-three candidates, 96 to 118.
        for (v = 96; v < 119; ++v) {
            data[139] = (byte) v;
            if (sha1Prefix(data) == -1297199044) break;
        }

        // Thirteen candidates, -37 to -25.
        for (v = -37; v < -24; ++v) {
            data[140] = (byte) v;
            if (sha1Prefix(data) == -257160533) break;
        }

        for (v = -87; v < -73; ++v) {
            data[141] = (byte) v;
            if (sha1Prefix(data) == -1124965680) break;
        }

        // Twenty-nine candidates, -4 to 24.
        for (v = -4; v < 25; ++v) {
            data[142] = (byte) v;
            if (sha1Prefix(data) == -1651474985) break;
        }

        // Eight candidates, -18 to -11.
        for (v = -18; v < -10; ++v) {
            data[143] = (byte) v;
            if (sha1Prefix(data) == 1868357429) break;
        }

        // Twenty-two candidates, 75 to 96.
        for (v = 75; v < 97; ++v) {
            data[144] = (byte) v;
            if (sha1Prefix(data) == -2012358088) break;
        }

        for (v = -116; v < -107; ++v) {
            data[145] = (byte) v;
            if (sha1Prefix(data) == -263709464) break;
        }

        // Twenty-six candidates, -20 to 5.
        for (v = -20; v < 6; ++v) {
            data[146] = (byte) v;
            if (sha1Prefix(data) == 526440419) break;
        }

        // Twelve candidates, -5 to 6.
        for (v = -5; v < 7; ++v) {
            data[147] = (byte) v;
            if (sha1Prefix(data) == -1976609973) break;
        }

        // Twenty-eight candidates, -60 to -33.
        for (v = -60; v < -32; ++v) {
            data[148] = (byte) v;
            if (sha1Prefix(data) == 1766008377) break;
        }

        for (v = -37; v < -18; ++v) {
            data[149] = (byte) v;
            if (sha1Prefix(data) == 1209593613) break;
        }

        // Sixteen candidates, 77 to 92.
        for (v = 77; v < 93; ++v) {
            data[150] = (byte) v;
            if (sha1Prefix(data) == -532676351) break;
        }

        // Same thirteen candidates as position 17, -128 to -116.
        for (v = -128; v < -115; ++v) {
            data[151] = (byte) v;
            if (sha1Prefix(data) == 887668666) break;
        }

        // Twenty candidates, -64 to -45.
        for (v = -64; v < -44; ++v) {
            data[152] = (byte) v;
            if (sha1Prefix(data) == 523941899) break;
        }

        for (v = -48; v < -37; ++v) {
            data[153] = (byte) v;
            if (sha1Prefix(data) == -1253473596) break;
        }

        // Four candidates, 40 to 43.
        for (v = 40; v < 44; ++v) {
            data[154] = (byte) v;
            if (sha1Prefix(data) == -1844656960) break;
        }

        // Twenty-two candidates, 93 to 114.
        for (v = 93; v < 115; ++v) {
            data[155] = (byte) v;
            if (sha1Prefix(data) == -1201973078) break;
        }

        // Twenty candidates, -47 to -28.
        for (v = -47; v < -27; ++v) {
            data[156] = (byte) v;
            if (sha1Prefix(data) == 1451795337) break;
        }

        for (v = -28; v < -11; ++v) {
            data[157] = (byte) v;
            if (sha1Prefix(data) == 1618568638) break;
        }

        // Same sixteen candidates as position 57, -128 to -113.
        for (v = -128; v < -112; ++v) {
            data[158] = (byte) v;
            if (sha1Prefix(data) == -1035459845) break;
        }

        // Eighteen candidates, -75 to -58.
        for (v = -75; v < -57; ++v) {
            data[159] = (byte) v;
            if (sha1Prefix(data) == 677751476) break;
        }

        // Twenty-three candidates, -64 to -42.
        for (v = -64; v < -41; ++v) {
            data[160] = (byte) v;
            if (sha1Prefix(data) == 557836020) break;
        }

        for (v = -123; v < -101; ++v) {
            data[161] = (byte) v;
            if (sha1Prefix(data) == -364153946) break;
        }

        // Fourteen candidates, 13 to 26.
        for (v = 13; v < 27; ++v) {
            data[162] = (byte) v;
            if (sha1Prefix(data) == -1853023847) break;
        }

        // Nineteen candidates, 41 to 59.
        for (v = 41; v < 60; ++v) {
            data[163] = (byte) v;
            if (sha1Prefix(data) == -713079012) break;
        }

        // Sixteen candidates, 78 to 93.
        for (v = 78; v < 94; ++v) {
            data[164] = (byte) v;
            if (sha1Prefix(data) == -399447991) break;
        }

        // Fourteen candidates, -128 to -115.
        for (v = -128; v < -114; ++v) {
            data[165] = (byte) v;
            if (sha1Prefix(data) == -529895527) break;
        }

        for (v = 53; v < 67; ++v) {
            data[166] = (byte) v;
            if (sha1Prefix(data) == 560242306) break;
        }

        // Ten candidates, -112 to -103.
        for (v = -112; v < -102; ++v) {
            data[167] = (byte) v;
            if (sha1Prefix(data) == -236696044) break;
        }

        // Eleven candidates, -1 to 9.
        for (v = -1; v < 10; ++v) {
            data[168] = (byte) v;
            // 157166 is 0x000265EE, so this match needs digest bytes 0x00, 0x02, 0x65 and 0xEE.
            if (sha1Prefix(data) == 157166) break;
        }

        // Three candidates, -128 to -126.
        for (v = -128; v < -125; ++v) {
            data[169] = (byte) v;
            if (sha1Prefix(data) == 1388722856) break;
        }

        // Twenty-three candidates, 67 to 89.
        for (v = 67; v < 90; ++v) {
            data[170] = (byte) v;
            if (sha1Prefix(data) == -55710345) break;
        }

        for (v = -82; v < -59; ++v) {
            data[171] = (byte) v;
            if (sha1Prefix(data) == 926910257) break;
        }

        // Eight candidates, -5 to 2.
        for (v = -5; v < 3; ++v) {
            data[172] = (byte) v;
            if (sha1Prefix(data) == -789404335) break;
        }

        // Three candidates, 24 to 26.
        for (v = 24; v < 27; ++v) {
            data[173] = (byte) v;
            if (sha1Prefix(data) == -490406185) break;
        }

        // Twenty candidates, 20 to 39.
        for (v = 20; v < 40; ++v) {
            data[174] = (byte) v;
            if (sha1Prefix(data) == -1372370744) break;
        }

        // Twenty candidates; the bound 0 makes -1 (0xFF) the last one tried.
        for (v = -20; v < 0; ++v) {
            data[175] = (byte) v;
            if (sha1Prefix(data) == 980088688) break;
        }

        // Twenty-eight candidates, -114 to -87.
        for (v = -114; v < -86; ++v) {
            data[176] = (byte) v;
            if (sha1Prefix(data) == -998548255) break;
        }

        for (v = 38; v < 59; ++v) {
            data[177] = (byte) v;
            if (sha1Prefix(data) == -131763501) break;
        }

        // Twenty-nine candidates, -105 to -77.
        for (v = -105; v < -76; ++v) {
            data[178] = (byte) v;
            if (sha1Prefix(data) == 1394850591) break;
        }

        // Nineteen candidates, 109 to 127.
        for (v = 109; v < 128; ++v) {
            data[179] = (byte) v;
            if (sha1Prefix(data) == -1354080173) break;
        }

        // Thirteen candidates, -54 to -42.
        for (v = -54; v < -41; ++v) {
            data[180] = (byte) v;
            if (sha1Prefix(data) == -828282431) break;
        }

        for (v = 106; v < 121; ++v) {
            data[181] = (byte) v;
            if (sha1Prefix(data) == -245782807) break;
        }

        // Fourteen candidates, -116 to -103.
        for (v = -116; v < -102; ++v) {
            data[182] = (byte) v;
            if (sha1Prefix(data) == -1384618283) break;
        }

        // Eighteen candidates, -63 to -46.
        for (v = -63; v < -45; ++v) {
            data[183] = (byte) v;
            if (sha1Prefix(data) == -2006075939) break;
        }

        // Twenty-six candidates, -121 to -96.
        for (v = -121; v < -95; ++v) {
            data[184] = (byte) v;
            if (sha1Prefix(data) == -321266659) break;
        }

        // Twenty-six candidates, 16 to 41.
        for (v = 16; v < 42; ++v) {
            data[185] = (byte) v;
            if (sha1Prefix(data) == -847036441) break;
        }

        for (v = -56; v < -35; ++v) {
            data[186] = (byte) v;
            if (sha1Prefix(data) == -913222534) break;
        }

        // Twenty-one candidates, 90 to 110.
        for (v = 90; v < 111; ++v) {
            data[187] = (byte) v;
            if (sha1Prefix(data) == 75305619) break;
        }

        // Same seven candidates as position 137, 121 to 127.
        for (v = 121; v < 128; ++v) {
            data[188] = (byte) v;
            if (sha1Prefix(data) == -1053634106) break;
        }

        // Five candidates, -94 to -90.
        for (v = -94; v < -89; ++v) {
            data[189] = (byte) v;
            if (sha1Prefix(data) == -402944795) break;
        }

        // Nine candidates, 119 to 127.
        for (v = 119; v < 128; ++v) {
            data[190] = (byte) v;
            if (sha1Prefix(data) == -1583243999) break;
        }

        for (v = 98; v < 119; ++v) {
            data[191] = (byte) v;
            if (sha1Prefix(data) == -261411541) break;
        }

        // Twelve candidates, -58 to -47.
        for (v = -58; v < -46; ++v) {
            data[192] = (byte) v;
            if (sha1Prefix(data) == 1145212668) break;
        }

        // Thirteen candidates, 33 to 45.
        for (v = 33; v < 46; ++v) {
            data[193] = (byte) v;
            if (sha1Prefix(data) == 742953167) break;
        }

        // Eight candidates, -32 to -25.
        for (v = -32; v < -24; ++v) {
            data[194] = (byte) v;
            if (sha1Prefix(data) == -1255191914) break;
        }

        // Nine candidates, 95 to 103.
        for (v = 95; v < 104; ++v) {
            data[195] = (byte) v;
            if (sha1Prefix(data) == 470407521) break;
        }

        for (v = 27; v < 42; ++v) {
            data[196] = (byte) v;
            if (sha1Prefix(data) == 1487319900) break;
        }

        // Ten candidates, -23 to -14.
        for (v = -23; v < -13; ++v) {
            data[197] = (byte) v;
            if (sha1Prefix(data) == -1279051846) break;
        }

        // Twenty-one candidates, 4 to 24.
        for (v = 4; v < 25; ++v) {
            data[198] = (byte) v;
            if (sha1Prefix(data) == -1789858936) break;
        }

        // Five candidates, -113 to -109.
        for (v = -113; v < -108; ++v) {
            data[199] = (byte) v;
            if (sha1Prefix(data) == 1279702722) break;
        }

        // Fourteen candidates, -6 to 7.
        for (v = -6; v < 8; ++v) {
            data[200] = (byte) v;
            if (sha1Prefix(data) == 1784624535) break;
        }

        for (v = 61; v < 74; ++v) {
            data[201] = (byte) v;
            if (sha1Prefix(data) == 149602609) break;
        }

        // Seven candidates, 3 to 9.
        for (v = 3; v < 10; ++v) {
            data[202] = (byte) v;
            if (sha1Prefix(data) == -1686299286) break;
        }

        // Thirty-one candidates, -63 to -33, so up to 31 whole-buffer hashes.
        for (v = -63; v < -32; ++v) {
            data[203] = (byte) v;
            if (sha1Prefix(data) == 1103026669) break;
        }

        // Ten candidates, 101 to 110.
        for (v = 101; v < 111; ++v) {
            data[204] = (byte) v;
            if (sha1Prefix(data) == -428129682) break;
        }

        for (v = -77; v < -54; ++v) {
            data[205] = (byte) v;
            if (sha1Prefix(data) == 645289761) break;
        }

        // Eight candidates, -94 to -87.
        for (v = -94; v < -86; ++v) {
            data[206] = (byte) v;
            if (sha1Prefix(data) == 1684406648) break;
        }

        // Twenty-four candidates, 75 to 98.
        for (v = 75; v < 99; ++v) {
            data[207] = (byte) v;
            if (sha1Prefix(data) == -1801758234) break;
        }

        // Twenty-one candidates, -78 to -58.
        for (v = -78; v < -57; ++v) {
            data[208] = (byte) v;
            if (sha1Prefix(data) == -2115357439) break;
        }

        for (v = -48; v < -37; ++v) {
            data[209] = (byte) v;
            if (sha1Prefix(data) == -1467798297) break;
        }

        // Seventeen candidates, 96 to 112.
        for (v = 96; v < 113; ++v) {
            data[210] = (byte) v;
            if (sha1Prefix(data) == 1740282272) break;
        }

        // Eleven candidates, -34 to -24.
        for (v = -34; v < -23; ++v) {
            data[211] = (byte) v;
            if (sha1Prefix(data) == -1940612222) break;
        }

        // Nineteen candidates, -101 to -83.
        for (v = -101; v < -82; ++v) {
            data[212] = (byte) v;
            if (sha1Prefix(data) == 100813956) break;
        }

        for (v = 80; v < 97; ++v) {
            data[213] = (byte) v;
            if (sha1Prefix(data) == 228259109) break;
        }

        // Ten candidates, -108 to -99.
        for (v = -108; v < -98; ++v) {
            data[214] = (byte) v;
            if (sha1Prefix(data) == 1039509614) break;
        }

        // Twenty-six candidates, 53 to 78.
        for (v = 53; v < 79; ++v) {
            data[215] = (byte) v;
            if (sha1Prefix(data) == 1842179274) break;
        }

        // Eighteen candidates, 102 to 119.
        for (v = 102; v < 120; ++v) {
            data[216] = (byte) v;
            if (sha1Prefix(data) == -1115982330) break;
        }

        for (v = -63; v < -55; ++v) {
            data[217] = (byte) v;
            if (sha1Prefix(data) == 1779733582) break;
        }

        // Two candidates, -45 and -44.
        for (v = -45; v < -43; ++v) {
            data[218] = (byte) v;
            if (sha1Prefix(data) == 914332805) break;
        }

        // Ten candidates, -58 to -49.
        for (v = -58; v < -48; ++v) {
            data[219] = (byte) v;
            if (sha1Prefix(data) == 1032608561) break;
        }

        // Five candidates, -37 to -33.
        for (v = -37; v < -32; ++v) {
            data[220] = (byte) v;
            if (sha1Prefix(data) == 1712594732) break;
        }

        for (v = -25; v < -13; ++v) {
            data[221] = (byte) v;
            if (sha1Prefix(data) == -127630285) break;
        }

        // Six candidates, 48 to 53.
        for (v = 48; v < 54; ++v) {
            data[222] = (byte) v;
            if (sha1Prefix(data) == -140337514) break;
        }

        // Eleven candidates, -119 to -109.
        for (v = -119; v < -108; ++v) {
            data[223] = (byte) v;
            if (sha1Prefix(data) == -1982205800) break;
        }

        // Seventeen candidates, 51 to 67.
        for (v = 51; v < 68; ++v) {
            data[224] = (byte) v;
            if (sha1Prefix(data) == -1799245280) break;
        }

        for (v = -39; v < -19; ++v) {
            data[225] = (byte) v;
            if (sha1Prefix(data) == 1391253401) break;
        }

        // Nineteen candidates, -113 to -95.
        for (v = -113; v < -94; ++v) {
            data[226] = (byte) v;
            if (sha1Prefix(data) == -1950434640) break;
        }

        // Twelve candidates starting at zero, 0 to 11.
        for (v = 0; v < 12; ++v) {
            data[227] = (byte) v;
            if (sha1Prefix(data) == 63768247) break;
        }

        // Fourteen candidates, 49 to 62.
        for (v = 49; v < 63; ++v) {
            data[228] = (byte) v;
            if (sha1Prefix(data) == -524498088) break;
        }

        for (v = -32; v < -16; ++v) {
            data[229] = (byte) v;
            if (sha1Prefix(data) == -1924310378) break;
        }

        // Ten candidates, -109 to -100.
        for (v = -109; v < -99; ++v) {
            data[230] = (byte) v;
            if (sha1Prefix(data) == -439376361) break;
        }

        // Fifteen candidates, 108 to 122.
        for (v = 108; v < 123; ++v) {
            data[231] = (byte) v;
            if (sha1Prefix(data) == 2001210056) break;
        }

        // Seven candidates, 112 to 118.
        for (v = 112; v < 119; ++v) {
            data[232] = (byte) v;
            if (sha1Prefix(data) == 335350537) break;
        }

        // Thirty-one candidates, 40 to 70.
        for (v = 40; v < 71; ++v) {
            data[233] = (byte) v;
            if (sha1Prefix(data) == 1199825099) break;
        }

        // Three candidates, -115 to -113.
        for (v = -115; v < -112; ++v) {
            data[234] = (byte) v;
            if (sha1Prefix(data) == 1149669169) break;
        }

        for (v = -25; v < -8; ++v) {
            data[235] = (byte) v;
            if (sha1Prefix(data) == -1374234612) break;
        }

        // Twenty candidates, -72 to -53.
        for (v = -72; v < -52; ++v) {
            data[236] = (byte) v;
            if (sha1Prefix(data) == -670730360) break;
        }

        // Sixteen candidates, 110 to 125.
        for (v = 110; v < 126; ++v) {
            data[237] = (byte) v;
            if (sha1Prefix(data) == 92982535) break;
        }

        // Thirty candidates, -65 to -36.
        for (v = -65; v < -35; ++v) {
            data[238] = (byte) v;
            if (sha1Prefix(data) == -1830168430) break;
        }

        for (v = -99; v < -91; ++v) {
            data[239] = (byte) v;
            if (sha1Prefix(data) == 96401034) break;
        }

        // Sixteen candidates, -62 to -47.
        for (v = -62; v < -46; ++v) {
            data[240] = (byte) v;
            if (sha1Prefix(data) == 268500425) break;
        }

        // Six candidates, 50 to 55.
        for (v = 50; v < 56; ++v) {
            data[241] = (byte) v;
            if (sha1Prefix(data) == 198725117) break;
        }

        // Twenty-one candidates, -61 to -41.
        for (v = -61; v < -40; ++v) {
            data[242] = (byte) v;
            if (sha1Prefix(data) == -1787380362) break;
        }

        for (v = 30; v < 43; ++v) {
            data[243] = (byte) v;
            if (sha1Prefix(data) == -1283696660) break;
        }

        // Twenty-four candidates, -63 to -40.
        for (v = -63; v < -39; ++v) {
            data[244] = (byte) v;
            if (sha1Prefix(data) == 1839833326) break;
        }

        // Six candidates, 11 to 16.
        for (v = 11; v < 17; ++v) {
            data[245] = (byte) v;
            if (sha1Prefix(data) == 840818561) break;
        }

        // Eight candidates, -91 to -84.
        for (v = -91; v < -83; ++v) {
            data[246] = (byte) v;
            if (sha1Prefix(data) == -1030118836) break;
        }

        // Fifteen candidates, -4 to 10.
        for (v = -4; v < 11; ++v) {
            data[247] = (byte) v;
            if (sha1Prefix(data) == -968590522) break;
        }

        for (v = 51; v < 61; ++v) {
            data[248] = (byte) v;
            if (sha1Prefix(data) == -933513505) break;
        }

        // Five candidates, 48 to 52.
        for (v = 48; v < 53; ++v) {
            data[249] = (byte) v;
            if (sha1Prefix(data) == -1233465936) break;
        }

        // Six candidates, -2 to 3.
        for (v = -2; v < 4; ++v) {
            data[250] = (byte) v;
            if (sha1Prefix(data) == -901032040) break;
        }

        // Nineteen candidates, -125 to -107.
        for (v = -125; v < -106; ++v) {
            data[251] = (byte) v;
            if (sha1Prefix(data) == 1401445935) break;
        }

        for (v = 77; v < 87; ++v) {
            data[252] = (byte) v;
            if (sha1Prefix(data) == 668849818) break;
        }

        // Twenty-five candidates, -18 to 6.
        for (v = -18; v < 7; ++v) {
            data[253] = (byte) v;
            if (sha1Prefix(data) == -177296194) break;
        }

        // Seven candidates, -58 to -52.
        for (v = -58; v < -51; ++v) {
            data[254] = (byte) v;
            if (sha1Prefix(data) == -1973172295) break;
        }

        // Seventeen candidates, -69 to -53.
        for (v = -69; v < -52; ++v) {
            data[255] = (byte) v;
            if (sha1Prefix(data) == -208162370) break;
        }

        // Two candidates, 13 and 14.
        for (v = 13; v < 15; ++v) {
            data[256] = (byte) v;
            if (sha1Prefix(data) == 1347805561) break;
        }

        // Fourteen candidates, -28 to -15.
        for (v = -28; v < -14; ++v) {
            data[257] = (byte) v;
            if (sha1Prefix(data) == -2084518264) break;
        }

        for (v = -25; v < -5; ++v) {
            data[258] = (byte) v;
            if (sha1Prefix(data) == 1993570847) break;
        }

        // Ten candidates, -76 to -67.
        for (v = -76; v < -66; ++v) {
            data[259] = (byte) v;
            if (sha1Prefix(data) == -935509523) break;
        }

        // Eleven candidates, 24 to 34.
        for (v = 24; v < 35; ++v) {
            data[260] = (byte) v;
            if (sha1Prefix(data) == 112474446) break;
        }

        // Seventeen candidates, 109 to 125.
        for (v = 109; v < 126; ++v) {
            data[261] = (byte) v;
            if (sha1Prefix(data) == -1297366212) break;
        }

        for (v = 88; v < 106; ++v) {
            data[262] = (byte) v;
            if (sha1Prefix(data) == 338729316) break;
        }

        // Twenty-four candidates, 91 to 114.
        for (v = 91; v < 115; ++v) {
            data[263] = (byte) v;
            if (sha1Prefix(data) == -267333354) break;
        }

        // Six candidates, -61 to -56.
        for (v = -61; v < -55; ++v) {
            data[264] = (byte) v;
            if (sha1Prefix(data) == 880088732) break;
        }

        // Fifteen candidates, 9 to 23.
        for (v = 9; v < 24; ++v) {
            data[265] = (byte) v;
            if (sha1Prefix(data) == 623140631) break;
        }

        // Expects the same constant as the step for position 265 just above; sixteen candidates,
        // -10 to 5.
        for (v = -10; v < 6; ++v) {
            data[266] = (byte) v;
            if (sha1Prefix(data) == 623140631) break;
        }

        // Twenty candidates, 82 to 101.
        for (v = 82; v < 102; ++v) {
            data[267] = (byte) v;
            if (sha1Prefix(data) == 1195810338) break;
        }

        // Nine candidates, 119 to 127.
        for (v = 119; v < 128; ++v) {
            data[268] = (byte) v;
            if (sha1Prefix(data) == -2034614349) break;
        }

        for (v = -10; v < -1; ++v) {
            data[269] = (byte) v;
            if (sha1Prefix(data) == -862145325) break;
        }

        // Twenty-nine candidates, -117 to -89.
        for (v = -117; v < -88; ++v) {
            data[270] = (byte) v;
            if (sha1Prefix(data) == -19749693) break;
        }

        // Eight candidates, -115 to -108.
        for (v = -115; v < -107; ++v) {
            data[271] = (byte) v;
            if (sha1Prefix(data) == 192112580) break;
        }

        for (v = -88; v < -70; ++v) {
            data[272] = (byte) v;
            if (sha1Prefix(data) == 1386559839) break;
        }

        // Five candidates, 2 to 6.
        for (v = 2; v < 7; ++v) {
            data[273] = (byte) v;
            if (sha1Prefix(data) == 736786231) break;
        }

        // Thirteen candidates, 28 to 40.
        for (v = 28; v < 41; ++v) {
            data[274] = (byte) v;
            if (sha1Prefix(data) == -306335518) break;
        }

        // Fourteen candidates, 45 to 58.
        for (v = 45; v < 59; ++v) {
            data[275] = (byte) v;
            if (sha1Prefix(data) == -2138012495) break;
        }

        for (v = 9; v < 25; ++v) {
            data[276] = (byte) v;
            if (sha1Prefix(data) == 1044901641) break;
        }

        // Seventeen candidates, -53 to -37.
        for (v = -53; v < -36; ++v) {
            data[277] = (byte) v;
            if (sha1Prefix(data) == 1923190960) break;
        }

        // Eleven candidates, 54 to 64.
        for (v = 54; v < 65; ++v) {
            data[278] = (byte) v;
            if (sha1Prefix(data) == -1008867744) break;
        }

        // Eleven candidates, -64 to -54.
        for (v = -64; v < -53; ++v) {
            data[279] = (byte) v;
            if (sha1Prefix(data) == -774020964) break;
        }

        // The bound -6 admits only -7, so -7 is stored whatever the test below finds.
        for (v = -7; v < -6; ++v) {
            data[280] = (byte) v;
            if (sha1Prefix(data) == 226805004) break;
        }

        // Twenty-seven candidates, -121 to -95.
        for (v = -121; v < -94; ++v) {
            data[281] = (byte) v;
            if (sha1Prefix(data) == -171118540) break;
        }

        for (v = 66; v < 91; ++v) {
            data[282] = (byte) v;
            if (sha1Prefix(data) == -673022003) break;
        }

        // Sixteen candidates, 45 to 60.
        for (v = 45; v < 61; ++v) {
            data[283] = (byte) v;
            if (sha1Prefix(data) == 229107163) break;
        }

        // Ten candidates, 114 to 123.
        for (v = 114; v < 124; ++v) {
            data[284] = (byte) v;
            if (sha1Prefix(data) == -1114126897) break;
        }

        // Twelve candidates, -8 to 3.
        for (v = -8; v < 4; ++v) {
            data[285] = (byte) v;
            if (sha1Prefix(data) == -1028162051) break;
        }

        // Four candidates, 111 to 114.
        for (v = 111; v < 115; ++v) {
            data[286] = (byte) v;
            if (sha1Prefix(data) == -992740296) break;
        }

        for (v = -108; v < -93; ++v) {
            data[287] = (byte) v;
            if (sha1Prefix(data) == -791082205) break;
        }

        // Fourteen candidates, -121 to -108.
        for (v = -121; v < -107; ++v) {
            data[288] = (byte) v;
            if (sha1Prefix(data) == -823010710) break;
        }

        // Six candidates, -68 to -63.
        for (v = -68; v < -62; ++v) {
            data[289] = (byte) v;
            if (sha1Prefix(data) == -244206690) break;
        }

        for (v = -56; v < -39; ++v) {
            data[290] = (byte) v;
            if (sha1Prefix(data) == 911614492) break;
        }

        // Thirty candidates, -81 to -52.
        for (v = -81; v < -51; ++v) {
            data[291] = (byte) v;
            if (sha1Prefix(data) == 1460819513) break;
        }

        // Fourteen candidates, -71 to -58.
        for (v = -71; v < -57; ++v) {
            data[292] = (byte) v;
            if (sha1Prefix(data) == 1334953191) break;
        }

        // Nineteen candidates, 19 to 37.
        for (v = 19; v < 38; ++v) {
            data[293] = (byte) v;
            if (sha1Prefix(data) == -1821620999) break;
        }

        for (v = -85; v < -69; ++v) {
            data[294] = (byte) v;
            if (sha1Prefix(data) == 1355767675) break;
        }

        // Twenty-eight candidates, 74 to 101.
        for (v = 74; v < 102; ++v) {
            data[295] = (byte) v;
            if (sha1Prefix(data) == 1143459566) break;
        }

        // Same thirteen candidates as position 14, 105 to 117.
        for (v = 105; v < 118; ++v) {
            data[296] = (byte) v;
            if (sha1Prefix(data) == -1408305208) break;
        }

        // Eleven candidates, -125 to -115.
        for (v = -125; v < -114; ++v) {
            data[297] = (byte) v;
            if (sha1Prefix(data) == 600567065) break;
        }

        for (v = -109; v < -96; ++v) {
            data[298] = (byte) v;
            if (sha1Prefix(data) == -2001836571) break;
        }

        // Sixteen candidates, -95 to -80.
        for (v = -95; v < -79; ++v) {
            data[299] = (byte) v;
            if (sha1Prefix(data) == 847323478) break;
        }

        // Sixteen candidates, -113 to -98.
        for (v = -113; v < -97; ++v) {
            data[300] = (byte) v;
            if (sha1Prefix(data) == -1014888205) break;
        }

        // Twenty-three candidates, 68 to 90.
        for (v = 68; v < 91; ++v) {
            data[301] = (byte) v;
            if (sha1Prefix(data) == 125250210) break;
        }

        for (v = -94; v < -86; ++v) {
            data[302] = (byte) v;
            if (sha1Prefix(data) == -329214136) break;
        }

        // Sixteen candidates, 74 to 89.
        for (v = 74; v < 90; ++v) {
            data[303] = (byte) v;
            if (sha1Prefix(data) == -553691710) break;
        }

        // Five candidates, 11 to 15.
        for (v = 11; v < 16; ++v) {
            data[304] = (byte) v;
            if (sha1Prefix(data) == -1126512818) break;
        }

        // Nineteen candidates, -122 to -104.
        for (v = -122; v < -103; ++v) {
            data[305] = (byte) v;
            if (sha1Prefix(data) == -463956902) break;
        }

        for (v = -76; v < -50; ++v) {
            data[306] = (byte) v;
            if (sha1Prefix(data) == 1642642556) break;
        }

        // Twenty-three candidates, -98 to -76.
        for (v = -98; v < -75; ++v) {
            data[307] = (byte) v;
            if (sha1Prefix(data) == 102115368) break;
        }

        // Twenty-four candidates, 24 to 47.
        for (v = 24; v < 48; ++v) {
            data[308] = (byte) v;
            if (sha1Prefix(data) == -738084413) break;
        }

        // Thirteen candidates, 112 to 124.
        for (v = 112; v < 125; ++v) {
            data[309] = (byte) v;
            if (sha1Prefix(data) == -1826214285) break;
        }

        for (v = -95; v < -75; ++v) {
            data[310] = (byte) v;
            if (sha1Prefix(data) == 418463777) break;
        }

        // Twenty candidates, -31 to -12.
        for (v = -31; v < -11; ++v) {
            data[311] = (byte) v;
            if (sha1Prefix(data) == 1588644779) break;
        }

        // Same nineteen candidates as position 11, 95 to 113.
        for (v = 95; v < 114; ++v) {
            data[312] = (byte) v;
            if (sha1Prefix(data) == 1955993998) break;
        }

        // Fifteen candidates, 48 to 62.
        for (v = 48; v < 63; ++v) {
            data[313] = (byte) v;
            if (sha1Prefix(data) == 533524947) break;
        }

        for (v = -106; v < -100; ++v) {
            data[314] = (byte) v;
            if (sha1Prefix(data) == 776241837) break;
        }

        // Twenty-two candidates, 39 to 60.
        for (v = 39; v < 61; ++v) {
            data[315] = (byte) v;
            if (sha1Prefix(data) == 786512856) break;
        }

        // Twelve candidates, -38 to -27.
        for (v = -38; v < -26; ++v) {
            data[316] = (byte) v;
            if (sha1Prefix(data) == 624413454) break;
        }

        // Twenty-two candidates, -5 to 16.
        for (v = -5; v < 17; ++v) {
            data[317] = (byte) v;
            if (sha1Prefix(data) == -1992243122) break;
        }

        for (v = 2; v < 25; ++v) {
            data[318] = (byte) v;
            if (sha1Prefix(data) == 1624129640) break;
        }

        // Twelve candidates, 66 to 77.
        for (v = 66; v < 78; ++v) {
            data[319] = (byte) v;
            if (sha1Prefix(data) == -1609121773) break;
        }

        // Twenty candidates, -80 to -61.
        for (v = -80; v < -60; ++v) {
            data[320] = (byte) v;
            if (sha1Prefix(data) == -1543176179) break;
        }

        // Eighteen candidates, -85 to -68.
        for (v = -85; v < -67; ++v) {
            data[321] = (byte) v;
            if (sha1Prefix(data) == 1727845517) break;
        }

        for (v = 8; v < 29; ++v) {
            data[322] = (byte) v;
            if (sha1Prefix(data) == 1295717331) break;
        }

        // Thirteen candidates, 3 to 15.
        for (v = 3; v < 16; ++v) {
            data[323] = (byte) v;
            if (sha1Prefix(data) == 1691608951) break;
        }

        // Twenty-nine candidates, -53 to -25.
        for (v = -53; v < -24; ++v) {
            data[324] = (byte) v;
            if (sha1Prefix(data) == 1884306112) break;
        }

        // Nineteen candidates, 48 to 66.
        for (v = 48; v < 67; ++v) {
            data[325] = (byte) v;
            if (sha1Prefix(data) == 1212361245) break;
        }

        for (v = -121; v < -99; ++v) {
            data[326] = (byte) v;
            if (sha1Prefix(data) == 1180206153) break;
        }

        // Twenty-five candidates, -17 to 7.
        for (v = -17; v < 8; ++v) {
            data[327] = (byte) v;
            // -2460743 is 0xFFDA73B9 in two's complement, so a match needs digest bytes 0xFF,
            // 0xDA, 0x73 and 0xB9.
            if (sha1Prefix(data) == -2460743) break;
        }

        // Six candidates, 62 to 67.
        for (v = 62; v < 68; ++v) {
            data[328] = (byte) v;
            if (sha1Prefix(data) == -402346103) break;
        }

        // Twenty-two candidates, -90 to -69.
        for (v = -90; v < -68; ++v) {
            data[329] = (byte) v;
            if (sha1Prefix(data) == 1714528977) break;
        }

        for (v = -80; v < -69; ++v) {
            data[330] = (byte) v;
            if (sha1Prefix(data) == 1777689203) break;
        }

        // The bound 35 admits only 34, so 34 is stored regardless of the check.
        for (v = 34; v < 35; ++v) {
            data[331] = (byte) v;
            if (sha1Prefix(data) == -1202977605) break;
        }

        // Four candidates, 55 to 58.
        for (v = 55; v < 59; ++v) {
            data[332] = (byte) v;
            if (sha1Prefix(data) == 669173026) break;
        }

        // Four candidates, -52 to -49.
        for (v = -52; v < -48; ++v) {
            data[333] = (byte) v;
            if (sha1Prefix(data) == 640080540) break;
        }

        for (v = 61; v < 72; ++v) {
            data[334] = (byte) v;
            if (sha1Prefix(data) == 1824153619) break;
        }

        // Twenty-five candidates, -9 to 15.
        for (v = -9; v < 16; ++v) {
            data[335] = (byte) v;
            if (sha1Prefix(data) == 1822383395) break;
        }

        // Twenty-six candidates, -2 to 23.
        for (v = -2; v < 24; ++v) {
            data[336] = (byte) v;
            if (sha1Prefix(data) == 1025638548) break;
        }

        // Twenty-eight candidates, -116 to -89.
        for (v = -116; v < -88; ++v) {
            data[337] = (byte) v;
            if (sha1Prefix(data) == 634184322) break;
        }

        // Nine candidates, 0 to 8.
        for (v = 0; v < 9; ++v) {
            data[338] = (byte) v;
            if (sha1Prefix(data) == 1136149430) break;
        }

        for (v = -14; v < 3; ++v) {
            data[339] = (byte) v;
            if (sha1Prefix(data) == 1678286422) break;
        }

        // Sixteen candidates, -72 to -57.
        for (v = -72; v < -56; ++v) {
            data[340] = (byte) v;
            if (sha1Prefix(data) == 1615974753) break;
        }

        // Thirteen candidates, -15 to -3.
        for (v = -15; v < -2; ++v) {
            data[341] = (byte) v;
            if (sha1Prefix(data) == 1578228752) break;
        }

        // Nineteen candidates, -121 to -103.
        for (v = -121; v < -102; ++v) {
            data[342] = (byte) v;
            if (sha1Prefix(data) == -511799071) break;
        }

        for (v = -84; v < -70; ++v) {
            data[343] = (byte) v;
            if (sha1Prefix(data) == 185376009) break;
        }

        // Twelve candidates, -128 to -117.
        for (v = -128; v < -116; ++v) {
            data[344] = (byte) v;
            if (sha1Prefix(data) == 1032961404) break;
        }

        // Fourteen candidates, 92 to 105.
        for (v = 92; v < 106; ++v) {
            data[345] = (byte) v;
            if (sha1Prefix(data) == 377530681) break;
        }

        // Nine candidates, -8 up to 0.
        for (v = -8; v < 1; ++v) {
            data[346] = (byte) v;
            if (sha1Prefix(data) == 1651252799) break;
        }

        for (v = 29; v < 45; ++v) {
            data[347] = (byte) v;
            if (sha1Prefix(data) == -542761336) break;
        }

        // Ten candidates, -84 to -75.
        for (v = -84; v < -74; ++v) {
            data[348] = (byte) v;
            if (sha1Prefix(data) == 471011576) break;
        }

        // Twenty-seven candidates, -32 to -6.
        for (v = -32; v < -5; ++v) {
            data[349] = (byte) v;
            if (sha1Prefix(data) == 846454382) break;
        }

        // Twenty-three candidates, 100 to 122.
        for (v = 100; v < 123; ++v) {
            data[350] = (byte) v;
            if (sha1Prefix(data) == -1907007410) break;
        }

        for (v = 80; v < 103; ++v) {
            data[351] = (byte) v;
            if (sha1Prefix(data) == 1745165720) break;
        }

        // Sixteen candidates, 85 to 100.
        for (v = 85; v < 101; ++v) {
            data[352] = (byte) v;
            if (sha1Prefix(data) == -84585343) break;
        }

        // Twenty-six candidates, -74 to -49.
        for (v = -74; v < -48; ++v) {
            data[353] = (byte) v;
            if (sha1Prefix(data) == -1912530513) break;
        }

        // Twenty-nine candidates, 27 to 55.
        for (v = 27; v < 56; ++v) {
            data[354] = (byte) v;
            if (sha1Prefix(data) == 857859445) break;
        }

        for (v = 34; v < 52; ++v) {
            data[355] = (byte) v;
            if (sha1Prefix(data) == -1155079315) break;
        }

        // Seventeen candidates, 93 to 109.
        for (v = 93; v < 110; ++v) {
            data[356] = (byte) v;
            if (sha1Prefix(data) == -1925930555) break;
        }

        // Ten candidates, -75 to -66.
        for (v = -75; v < -65; ++v) {
            data[357] = (byte) v;
            if (sha1Prefix(data) == -687305261) break;
        }

        // Eight candidates, -61 to -54.
        for (v = -61; v < -53; ++v) {
            data[358] = (byte) v;
            if (sha1Prefix(data) == -1526326443) break;
        }

        for (v = 95; v < 107; ++v) {
            data[359] = (byte) v;
            if (sha1Prefix(data) == -2078438685) break;
        }

        // Twelve candidates, -39 to -28.
        for (v = -39; v < -27; ++v) {
            data[360] = (byte) v;
            if (sha1Prefix(data) == -1543846085) break;
        }

        // Thirteen candidates, 13 to 25.
        for (v = 13; v < 26; ++v) {
            data[361] = (byte) v;
            if (sha1Prefix(data) == 19422004) break;
        }

        // Seven candidates, -76 to -70.
        for (v = -76; v < -69; ++v) {
            data[362] = (byte) v;
            if (sha1Prefix(data) == -279372373) break;
        }

        for (v = 18; v < 25; ++v) {
            data[363] = (byte) v;
            if (sha1Prefix(data) == 740299287) break;
        }

        // Fifteen candidates, -41 to -27.
        for (v = -41; v < -26; ++v) {
            data[364] = (byte) v;
            if (sha1Prefix(data) == 1474408721) break;
        }

        // Eighteen candidates, 60 to 77.
        for (v = 60; v < 78; ++v) {
            data[365] = (byte) v;
            if (sha1Prefix(data) == -1855469950) break;
        }

        // Nine candidates, -52 to -44.
        for (v = -52; v < -43; ++v) {
            data[366] = (byte) v;
            if (sha1Prefix(data) == 1630525958) break;
        }

        for (v = -102; v < -80; ++v) {
            data[367] = (byte) v;
            if (sha1Prefix(data) == 1102203459) break;
        }

        // Five candidates, -90 to -86.
        for (v = -90; v < -85; ++v) {
            data[368] = (byte) v;
            if (sha1Prefix(data) == 409716612) break;
        }

        // Eleven candidates, 117 to 127.
        for (v = 117; v < 128; ++v) {
            data[369] = (byte) v;
            if (sha1Prefix(data) == -25857084) break;
        }

        // Sixteen candidates, -81 to -66.
        for (v = -81; v < -65; ++v) {
            data[370] = (byte) v;
            if (sha1Prefix(data) == -1298915938) break;
        }

        for (v = -82; v < -75; ++v) {
            data[371] = (byte) v;
            if (sha1Prefix(data) == 750720493) break;
        }

        // Seventeen candidates, -128 to -112.
        for (v = -128; v < -111; ++v) {
            data[372] = (byte) v;
            if (sha1Prefix(data) == 1086400582) break;
        }

        // Eighteen candidates, 18 to 35.
        for (v = 18; v < 36; ++v) {
            data[373] = (byte) v;
            if (sha1Prefix(data) == -1927994188) break;
        }

        // Eighteen candidates, -107 to -90.
        for (v = -107; v < -89; ++v) {
            data[374] = (byte) v;
            if (sha1Prefix(data) == -534720583) break;
        }

        for (v = -7; v < 17; ++v) {
            data[375] = (byte) v;
            if (sha1Prefix(data) == 1204634911) break;
        }

        // Twelve candidates, -122 to -111.
        for (v = -122; v < -110; ++v) {
            data[376] = (byte) v;
            if (sha1Prefix(data) == 174539323) break;
        }

        // Nine candidates, 119 to 127.
        for (v = 119; v < 128; ++v) {
            data[377] = (byte) v;
            if (sha1Prefix(data) == 1114955726) break;
        }

        // Nine candidates, -76 to -68.
        for (v = -76; v < -67; ++v) {
            data[378] = (byte) v;
            if (sha1Prefix(data) == -237844818) break;
        }

        for (v = -97; v < -78; ++v) {
            data[379] = (byte) v;
            if (sha1Prefix(data) == 967352862) break;
        }

        // Thirteen candidates, -120 to -108.
        for (v = -120; v < -107; ++v) {
            data[380] = (byte) v;
            if (sha1Prefix(data) == -684638680) break;
        }

        // Twenty candidates, -48 to -29.
        for (v = -48; v < -28; ++v) {
            data[381] = (byte) v;
            if (sha1Prefix(data) == -505104165) break;
        }

        // Nine candidates, -108 to -100.
        for (v = -108; v < -99; ++v) {
            data[382] = (byte) v;
            if (sha1Prefix(data) == -1291930280) break;
        }

        for (v = -15; v < 2; ++v) {
            data[383] = (byte) v;
            if (sha1Prefix(data) == 277054161) break;
        }

        // Twenty-eight candidates, -62 to -35.
        for (v = -62; v < -34; ++v) {
            data[384] = (byte) v;
            if (sha1Prefix(data) == -616175923) break;
        }

        // Seventeen candidates, -23 to -7.
        for (v = -23; v < -6; ++v) {
            data[385] = (byte) v;
            if (sha1Prefix(data) == -950489604) break;
        }

        // Twenty-nine candidates, -113 to -85.
        for (v = -113; v < -84; ++v) {
            data[386] = (byte) v;
            if (sha1Prefix(data) == 1107129029) break;
        }

        // Two candidates, 126 and 127, at the very top of the byte range.
        for (v = 126; v < 128; ++v) {
            data[387] = (byte) v;
            if (sha1Prefix(data) == -538181099) break;
        }

        // Five candidates, 114 to 118.
        for (v = 114; v < 119; ++v) {
            data[388] = (byte) v;
            if (sha1Prefix(data) == -2037193922) break;
        }

        // Thirty candidates, 75 to 104.
        for (v = 75; v < 105; ++v) {
            data[389] = (byte) v;
            if (sha1Prefix(data) == -182513800) break;
        }

        for (v = 90; v < 97; ++v) {
            data[390] = (byte) v;
            if (sha1Prefix(data) == -812020454) break;
        }

        // Nine candidates, -55 to -47.
        for (v = -55; v < -46; ++v) {
            data[391] = (byte) v;
            if (sha1Prefix(data) == -44492374) break;
        }

        // Twenty-seven candidates, -110 to -84.
        for (v = -110; v < -83; ++v) {
            data[392] = (byte) v;
            if (sha1Prefix(data) == 1816459165) break;
        }

        for (v = 108; v < 117; ++v) {
            data[393] = (byte) v;
            if (sha1Prefix(data) == 187922115) break;
        }

        // Six candidates, -103 to -98.
        for (v = -103; v < -97; ++v) {
            data[394] = (byte) v;
            if (sha1Prefix(data) == 907949146) break;
        }

        // Thirteen candidates, 88 to 100.
        for (v = 88; v < 101; ++v) {
            data[395] = (byte) v;
            if (sha1Prefix(data) == -241323617) break;
        }

        // Twenty-three candidates, -42 to -20.
        for (v = -42; v < -19; ++v) {
            data[396] = (byte) v;
            if (sha1Prefix(data) == 113209905) break;
        }

        for (v = -89; v < -72; ++v) {
            data[397] = (byte) v;
            if (sha1Prefix(data) == 2067435953) break;
        }

        // Seventeen candidates, -99 to -83.
        for (v = -99; v < -82; ++v) {
            data[398] = (byte) v;
            if (sha1Prefix(data) == 55736715) break;
        }

        // Eleven candidates, -35 to -25.
        for (v = -35; v < -24; ++v) {
            data[399] = (byte) v;
            if (sha1Prefix(data) == -572027631) break;
        }

        // Sixteen candidates, 99 to 114.
        for (v = 99; v < 115; ++v) {
            data[400] = (byte) v;
            if (sha1Prefix(data) == 489975963) break;
        }

        for (v = -14; v < 3; ++v) {
            data[401] = (byte) v;
            if (sha1Prefix(data) == -698740722) break;
        }

        // Fourteen candidates, -127 to -114.
        for (v = -127; v < -113; ++v) {
            data[402] = (byte) v;
            if (sha1Prefix(data) == 1789566105) break;
        }

        // Four candidates, 42 to 45.
        for (v = 42; v < 46; ++v) {
            data[403] = (byte) v;
            if (sha1Prefix(data) == 1331901651) break;
        }

        // Eleven candidates, -86 to -76.
        for (v = -86; v < -75; ++v) {
            data[404] = (byte) v;
            if (sha1Prefix(data) == 1576926411) break;
        }

        for (v = -78; v < -62; ++v) {
            data[405] = (byte) v;
            if (sha1Prefix(data) == 172889634) break;
        }

        // Nineteen candidates, -128 to -110.
        for (v = -128; v < -109; ++v) {
            data[406] = (byte) v;
            if (sha1Prefix(data) == -1464515411) break;
        }

        // Twenty candidates, -127 to -108.
        for (v = -127; v < -107; ++v) {
            data[407] = (byte) v;
            if (sha1Prefix(data) == 1052444314) break;
        }

        // Fourteen candidates, -128 to -115.
        for (v = -128; v < -114; ++v) {
            data[408] = (byte) v;
            if (sha1Prefix(data) == 1791553224) break;
        }

        // Sixteen candidates, -16 to -1.
        for (v = -16; v < 0; ++v) {
            data[409] = (byte) v;
            if (sha1Prefix(data) == -1541546883) break;
        }

        for (v = 8; v < 28; ++v) {
            data[410] = (byte) v;
            if (sha1Prefix(data) == -1764105915) break;
        }

        // Nine candidates, -38 to -30.
        for (v = -38; v < -29; ++v) {
            data[411] = (byte) v;
            if (sha1Prefix(data) == -779519121) break;
        }

        // Eighteen candidates, 21 to 38.
        for (v = 21; v < 39; ++v) {
            data[412] = (byte) v;
            if (sha1Prefix(data) == -56869024) break;
        }

        // Eighteen candidates, 59 to 76.
        for (v = 59; v < 77; ++v) {
            data[413] = (byte) v;
            if (sha1Prefix(data) == 425929132) break;
        }

        // Expects the same constant as the step just above for position 413; seventeen candidates,
        // -4 to 12.
        for (v = -4; v < 13; ++v) {
            data[414] = (byte) v;
            if (sha1Prefix(data) == 425929132) break;
        }

        // Sixteen candidates, -86 to -71.
        for (v = -86; v < -70; ++v) {
            data[415] = (byte) v;
            if (sha1Prefix(data) == 2091378970) break;
        }

        for (v = -107; v < -78; ++v) {
            data[416] = (byte) v;
            if (sha1Prefix(data) == 715816020) break;
        }

        // The bound 111 admits only 110, which is stored whatever the check finds.
        for (v = 110; v < 111; ++v) {
            data[417] = (byte) v;
            if (sha1Prefix(data) == -332543611) break;
        }

        // Thirteen candidates, 91 to 103.
        for (v = 91; v < 104; ++v) {
            data[418] = (byte) v;
            if (sha1Prefix(data) == -946788202) break;
        }

        for (v = -97; v < -86; ++v) {
            data[419] = (byte) v;
            if (sha1Prefix(data) == -2033175352) break;
        }

        // Seventeen candidates, -35 to -19.
        for (v = -35; v < -18; ++v) {
            data[420] = (byte) v;
            if (sha1Prefix(data) == -246590053) break;
        }

        // Thirteen candidates, -123 to -111.
        for (v = -123; v < -110; ++v) {
            data[421] = (byte) v;
            if (sha1Prefix(data) == -1382635524) break;
        }

        // Two candidates, 67 and 68.
        for (v = 67; v < 69; ++v) {
            data[422] = (byte) v;
            if (sha1Prefix(data) == -1154098524) break;
        }

        // Twenty-one candidates, -1 to 19.
        for (v = -1; v < 20; ++v) {
            data[423] = (byte) v;
            if (sha1Prefix(data) == 20529329) break;
        }

        // Nine candidates, -5 to 3.
        for (v = -5; v < 4; ++v) {
            data[424] = (byte) v;
            if (sha1Prefix(data) == 427874842) break;
        }

        for (v = 23; v < 45; ++v) {
            data[425] = (byte) v;
            if (sha1Prefix(data) == 1984203304) break;
        }

        // Eight candidates, -67 to -60.
        for (v = -67; v < -59; ++v) {
            data[426] = (byte) v;
            if (sha1Prefix(data) == 1838578673) break;
        }

        // Seventeen candidates, 102 to 118.
        for (v = 102; v < 119; ++v) {
            data[427] = (byte) v;
            if (sha1Prefix(data) == 1743854446) break;
        }

        // Twenty-four candidates, 6 to 29.
        for (v = 6; v < 30; ++v) {
            data[428] = (byte) v;
            if (sha1Prefix(data) == 1226065927) break;
        }

        for (v = -10; v < 3; ++v) {
            data[429] = (byte) v;
            if (sha1Prefix(data) == 912871040) break;
        }

        // Seven candidates, -25 to -19.
        for (v = -25; v < -18; ++v) {
            data[430] = (byte) v;
            if (sha1Prefix(data) == 1607455553) break;
        }

        // Twenty-two candidates, -1 to 20.
        for (v = -1; v < 21; ++v) {
            data[431] = (byte) v;
            if (sha1Prefix(data) == -1944738969) break;
        }

        // Twenty candidates, -2 to 17.
        for (v = -2; v < 18; ++v) {
            data[432] = (byte) v;
            if (sha1Prefix(data) == -1139871537) break;
        }

        for (v = 43; v < 63; ++v) {
            data[433] = (byte) v;
            if (sha1Prefix(data) == 1887627766) break;
        }

        // Twenty-five candidates, -49 to -25.
        for (v = -49; v < -24; ++v) {
            data[434] = (byte) v;
            if (sha1Prefix(data) == 453968429) break;
        }

        // Eight candidates, 2 to 9.
        for (v = 2; v < 10; ++v) {
            data[435] = (byte) v;
            if (sha1Prefix(data) == 357645748) break;
        }

        // Fifteen candidates, -72 to -58.
        for (v = -72; v < -57; ++v) {
            data[436] = (byte) v;
            if (sha1Prefix(data) == -1726211862) break;
        }

        for (v = 31; v < 54; ++v) {
            data[437] = (byte) v;
            if (sha1Prefix(data) == -68007584) break;
        }

        // Twenty-two candidates, 25 to 46.
        for (v = 25; v < 47; ++v) {
            data[438] = (byte) v;
            if (sha1Prefix(data) == -95745808) break;
        }

        // Twenty-three candidates, -54 to -32.
        for (v = -54; v < -31; ++v) {
            data[439] = (byte) v;
            if (sha1Prefix(data) == -1899274323) break;
        }

        // Twenty-seven candidates, -82 to -56.
        for (v = -82; v < -55; ++v) {
            data[440] = (byte) v;
            if (sha1Prefix(data) == 850404918) break;
        }

        for (v = -116; v < -103; ++v) {
            data[441] = (byte) v;
            if (sha1Prefix(data) == -1957213709) break;
        }

        // Three candidates, -57 to -55.
        for (v = -57; v < -54; ++v) {
            data[442] = (byte) v;
            if (sha1Prefix(data) == 1667174153) break;
        }

        // Sixteen candidates, -5 to 10.
        for (v = -5; v < 11; ++v) {
            data[443] = (byte) v;
            if (sha1Prefix(data) == -1029321236) break;
        }

        // Ten candidates, -23 to -14.
        for (v = -23; v < -13; ++v) {
            data[444] = (byte) v;
            if (sha1Prefix(data) == 77423356) break;
        }

        for (v = 92; v < 102; ++v) {
            data[445] = (byte) v;
            if (sha1Prefix(data) == -1274171984) break;
        }

        // Same eighteen candidates as position 21, -128 to -111.
        for (v = -128; v < -110; ++v) {
            data[446] = (byte) v;
            if (sha1Prefix(data) == -1234675273) break;
        }

        // Twenty candidates, 31 to 50.
        for (v = 31; v < 51; ++v) {
            data[447] = (byte) v;
            if (sha1Prefix(data) == 161226207) break;
        }

        // Twenty-one candidates, 107 to 127.
        for (v = 107; v < 128; ++v) {
            data[448] = (byte) v;
            if (sha1Prefix(data) == -1943028924) break;
        }

        for (v = 26; v < 38; ++v) {
            data[449] = (byte) v;
            if (sha1Prefix(data) == -1790880854) break;
        }

        // Twenty-eight candidates, 77 to 104.
        for (v = 77; v < 105; ++v) {
            data[450] = (byte) v;
            if (sha1Prefix(data) == 1901380983) break;
        }

        // Twelve candidates, -38 to -27.
        for (v = -38; v < -26; ++v) {
            data[451] = (byte) v;
            if (sha1Prefix(data) == 559462581) break;
        }

        // Twenty-one candidates, -50 to -30.
        for (v = -50; v < -29; ++v) {
            data[452] = (byte) v;
            if (sha1Prefix(data) == 1643976942) break;
        }

        for (v = 55; v < 72; ++v) {
            data[453] = (byte) v;
            if (sha1Prefix(data) == -956745419) break;
        }

        // The bound 0 admits only -1, so 0xFF is stored whatever the check finds.
        for (v = -1; v < 0; ++v) {
            data[454] = (byte) v;
            if (sha1Prefix(data) == 473268167) break;
        }

        // Twenty-one candidates, -61 to -41.
        for (v = -61; v < -40; ++v) {
            data[455] = (byte) v;
            if (sha1Prefix(data) == 1817956834) break;
        }

        // Twenty-four candidates, 14 to 37.
        for (v = 14; v < 38; ++v) {
            data[456] = (byte) v;
            if (sha1Prefix(data) == 373284758) break;
        }

        for (v = 94; v < 107; ++v) {
            data[457] = (byte) v;
            if (sha1Prefix(data) == 1452037098) break;
        }

        // Sixteen candidates, -45 to -30.
        for (v = -45; v < -29; ++v) {
            data[458] = (byte) v;
            if (sha1Prefix(data) == 610595923) break;
        }

        // Eighteen candidates, -128 to -111.
        for (v = -128; v < -110; ++v) {
            data[459] = (byte) v;
            if (sha1Prefix(data) == 458490632) break;
        }

        // Seventeen candidates, -120 to -104.
        for (v = -120; v < -103; ++v) {
            data[460] = (byte) v;
            if (sha1Prefix(data) == -95267097) break;
        }

        for (v = -78; v < -58; ++v) {
            data[461] = (byte) v;
            if (sha1Prefix(data) == -579208817) break;
        }

        // Fifteen candidates, 84 to 98.
        for (v = 84; v < 99; ++v) {
            data[462] = (byte) v;
            if (sha1Prefix(data) == -733951747) break;
        }

        // Three candidates, 16 to 18.
        for (v = 16; v < 19; ++v) {
            data[463] = (byte) v;
            if (sha1Prefix(data) == -1632302517) break;
        }

        // Twenty-four candidates, -127 to -104.
        for (v = -127; v < -103; ++v) {
            data[464] = (byte) v;
            if (sha1Prefix(data) == -513335490) break;
        }

        // Thirty candidates, -128 to -99.
        for (v = -128; v < -98; ++v) {
            data[465] = (byte) v;
            if (sha1Prefix(data) == -711711599) break;
        }

        for (v = -97; v < -81; ++v) {
            data[466] = (byte) v;
            if (sha1Prefix(data) == -83825714) break;
        }

        // Sixteen candidates, 58 to 73.
        for (v = 58; v < 74; ++v) {
            data[467] = (byte) v;
            if (sha1Prefix(data) == 889359389) break;
        }

        // Nine candidates, 3 to 11.
        for (v = 3; v < 12; ++v) {
            data[468] = (byte) v;
            if (sha1Prefix(data) == 355751750) break;
        }

        // Twenty-three candidates, 20 to 42.
        for (v = 20; v < 43; ++v) {
            data[469] = (byte) v;
            if (sha1Prefix(data) == -1028898992) break;
        }

        for (v = 31; v < 46; ++v) {
            data[470] = (byte) v;
            if (sha1Prefix(data) == -1859242432) break;
        }

        // Eighteen candidates, -128 to -111.
        for (v = -128; v < -110; ++v) {
            data[471] = (byte) v;
            if (sha1Prefix(data) == 877304689) break;
        }

        // Sixteen candidates, -68 to -53.
        for (v = -68; v < -52; ++v) {
            data[472] = (byte) v;
            if (sha1Prefix(data) == -2146685493) break;
        }

        // Twenty-four candidates, 102 to 125.
        for (v = 102; v < 126; ++v) {
            data[473] = (byte) v;
            if (sha1Prefix(data) == -1348162367) break;
        }

        for (v = -56; v < -36; ++v) {
            data[474] = (byte) v;
            if (sha1Prefix(data) == 1856485533) break;
        }

        // Thirteen candidates, 12 to 24.
        for (v = 12; v < 25; ++v) {
            data[475] = (byte) v;
            if (sha1Prefix(data) == -503448029) break;
        }

        // Nineteen candidates, 10 to 28.
        for (v = 10; v < 29; ++v) {
            data[476] = (byte) v;
            if (sha1Prefix(data) == -3171719) break;
        }

        // Seven candidates, -60 to -54.
        for (v = -60; v < -53; ++v) {
            data[477] = (byte) v;
            if (sha1Prefix(data) == 1910614362) break;
        }

        for (v = -96; v < -73; ++v) {
            data[478] = (byte) v;
            if (sha1Prefix(data) == -2130635913) break;
        }

        // Seventeen candidates, -6 to 10.
        for (v = -6; v < 11; ++v) {
            data[479] = (byte) v;
            if (sha1Prefix(data) == -802858346) break;
        }

        // Six candidates, -128 to -123.
        for (v = -128; v < -122; ++v) {
            data[480] = (byte) v;
            if (sha1Prefix(data) == 473346464) break;
        }

        // Sixteen candidates, 24 to 39.
        for (v = 24; v < 40; ++v) {
            data[481] = (byte) v;
            if (sha1Prefix(data) == -612014560) break;
        }

        for (v = 7; v < 25; ++v) {
            data[482] = (byte) v;
            if (sha1Prefix(data) == -2095191461) break;
        }

        // The bound 13 admits only 12, stored regardless of the check.
        for (v = 12; v < 13; ++v) {
            data[483] = (byte) v;
            if (sha1Prefix(data) == 721606211) break;
        }

        // Twenty-one candidates, 82 to 102.
        for (v = 82; v < 103; ++v) {
            data[484] = (byte) v;
            if (sha1Prefix(data) == 984136015) break;
        }

        // Thirteen candidates, 30 to 42.
        for (v = 30; v < 43; ++v) {
            data[485] = (byte) v;
            if (sha1Prefix(data) == -105220005) break;
        }

        for (v = -2; v < 14; ++v) {
            data[486] = (byte) v;
            if (sha1Prefix(data) == -1652172814) break;
        }

        // Seven candidates, -63 to -57.
        for (v = -63; v < -56; ++v) {
            data[487] = (byte) v;
            if (sha1Prefix(data) == 2116560115) break;
        }

        // Thirty candidates, -63 to -34.
        for (v = -63; v < -33; ++v) {
            data[488] = (byte) v;
            if (sha1Prefix(data) == 308886337) break;
        }

        // Two candidates, 120 and 121.
        for (v = 120; v < 122; ++v) {
            data[489] = (byte) v;
            if (sha1Prefix(data) == 224064501) break;
        }

        // Ten candidates, 101 to 110.
        for (v = 101; v < 111; ++v) {
            data[490] = (byte) v;
            if (sha1Prefix(data) == 1244859591) break;
        }

        for (v = -121; v < -101; ++v) {
            data[491] = (byte) v;
            if (sha1Prefix(data) == 1357038436) break;
        }

        // Thirteen candidates, 35 to 47.
        for (v = 35; v < 48; ++v) {
            data[492] = (byte) v;
            if (sha1Prefix(data) == 377355340) break;
        }

        // Five candidates, 80 to 84.
        for (v = 80; v < 85; ++v) {
            data[493] = (byte) v;
            if (sha1Prefix(data) == 503003140) break;
        }

        // Seven candidates, -27 to -21.
        for (v = -27; v < -20; ++v) {
            data[494] = (byte) v;
            if (sha1Prefix(data) == -1133747173) break;
        }

        for (v = -62; v < -35; ++v) {
            data[495] = (byte) v;
            if (sha1Prefix(data) == -2078478488) break;
        }

        // Nine candidates, 41 to 49.
        for (v = 41; v < 50; ++v) {
            data[496] = (byte) v;
            if (sha1Prefix(data) == -559579455) break;
        }

        // Five candidates, 123 to 127.
        for (v = 123; v < 128; ++v) {
            data[497] = (byte) v;
            if (sha1Prefix(data) == -485331920) break;
        }

        // Eighteen candidates, -85 to -68.
        for (v = -85; v < -67; ++v) {
            data[498] = (byte) v;
            if (sha1Prefix(data) == -804307943) break;
        }

        for (v = 71; v < 98; ++v) {
            data[499] = (byte) v;
            if (sha1Prefix(data) == 1066431810) break;
        }

        // Twenty-three candidates, 11 to 33.
        for (v = 11; v < 34; ++v) {
            data[500] = (byte) v;
            if (sha1Prefix(data) == -1244557380) break;
        }

        // Expects the same constant as the step for position 500 above; fourteen candidates, -5 to
        // 8.
        for (v = -5; v < 9; ++v) {
            data[501] = (byte) v;
            if (sha1Prefix(data) == -1244557380) break;
        }

        // Ten candidates, 118 to 127.
        for (v = 118; v < 128; ++v) {
            data[502] = (byte) v;
            if (sha1Prefix(data) == 341556018) break;
        }

        for (v = 41; v < 56; ++v) {
            data[503] = (byte) v;
            if (sha1Prefix(data) == -4510395) break;
        }

        // Thirteen candidates, -124 to -112.
        for (v = -124; v < -111; ++v) {
            data[504] = (byte) v;
            if (sha1Prefix(data) == -1188338319) break;
        }

        // Again the same constant as the step just above, this time for position 504; fourteen
        // candidates, -2 to 11.
        for (v = -2; v < 12; ++v) {
            data[505] = (byte) v;
            if (sha1Prefix(data) == -1188338319) break;
        }

        // Eleven candidates, 4 to 14.
        for (v = 4; v < 15; ++v) {
            data[506] = (byte) v;
            if (sha1Prefix(data) == 350730014) break;
        }

        for (v = -64; v < -56; ++v) {
            data[507] = (byte) v;
            if (sha1Prefix(data) == -1837119620) break;
        }

        // Twelve candidates, -52 to -41.
        for (v = -52; v < -40; ++v) {
            data[508] = (byte) v;
            if (sha1Prefix(data) == -1990239896) break;
        }

        // Five candidates, -30 to -26.
        for (v = -30; v < -25; ++v) {
            data[509] = (byte) v;
            if (sha1Prefix(data) == -937158971) break;
        }

        // Shares its expected constant with position 509's step; twenty candidates, -13 to 6.
        for (v = -13; v < 7; ++v) {
            data[510] = (byte) v;
            if (sha1Prefix(data) == -937158971) break;
        }

        // Seventeen candidates, -94 to -78.
        for (v = -94; v < -77; ++v) {
            data[511] = (byte) v;
            if (sha1Prefix(data) == -847141927) break;
        }

        for (v = -70; v < -50; ++v) {
            data[512] = (byte) v;
            if (sha1Prefix(data) == -1659035288) break;
        }

        // Ten candidates, -128 to -119.
        for (v = -128; v < -118; ++v) {
            data[513] = (byte) v;
            if (sha1Prefix(data) == 1180575013) break;
        }

        // Twenty-seven candidates, 73 to 99.
        for (v = 73; v < 100; ++v) {
            data[514] = (byte) v;
            if (sha1Prefix(data) == 57755191) break;
        }

        for (v = -128; v < -119; ++v) {
            data[515] = (byte) v;
            if (sha1Prefix(data) == 1140968241) break;
        }

        // Twenty-four candidates, -86 to -63.
        for (v = -86; v < -62; ++v) {
            data[516] = (byte) v;
            if (sha1Prefix(data) == 997058755) break;
        }

        // Fifteen candidates, -88 to -74.
        for (v = -88; v < -73; ++v) {
            data[517] = (byte) v;
            if (sha1Prefix(data) == -942491502) break;
        }

        // Sixteen candidates, 43 to 58.
        for (v = 43; v < 59; ++v) {
            data[518] = (byte) v;
            if (sha1Prefix(data) == 1059613876) break;
        }

        // Twenty-nine candidates, 86 to 114.
        for (v = 86; v < 115; ++v) {
            data[519] = (byte) v;
            if (sha1Prefix(data) == 116084474) break;
        }

        for (v = 24; v < 37; ++v) {
            data[520] = (byte) v;
            if (sha1Prefix(data) == 698055700) break;
        }

        // Fifteen candidates, -6 to 8.
        for (v = -6; v < 9; ++v) {
            data[521] = (byte) v;
            if (sha1Prefix(data) == 1765018695) break;
        }

        // Twenty candidates, -34 to -15.
        for (v = -34; v < -14; ++v) {
            data[522] = (byte) v;
            if (sha1Prefix(data) == 1665674686) break;
        }

        // Twenty-six candidates, 62 to 87.
        for (v = 62; v < 88; ++v) {
            data[523] = (byte) v;
            if (sha1Prefix(data) == -2033372811) break;
        }

        for (v = 9; v < 32; ++v) {
            data[524] = (byte) v;
            if (sha1Prefix(data) == -1023718857) break;
        }

        // Fourteen candidates, 111 to 124.
        for (v = 111; v < 125; ++v) {
            data[525] = (byte) v;
            if (sha1Prefix(data) == -643259574) break;
        }

        // Seventeen candidates, -85 to -69.
        for (v = -85; v < -68; ++v) {
            data[526] = (byte) v;
            if (sha1Prefix(data) == -533470764) break;
        }

        // Nine candidates, 9 to 17.
        for (v = 9; v < 18; ++v) {
            data[527] = (byte) v;
            if (sha1Prefix(data) == 773071802) break;
        }

        for (v = 14; v < 40; ++v) {
            data[528] = (byte) v;
            if (sha1Prefix(data) == -144655867) break;
        }

        // Three candidates, 111 to 113.
        for (v = 111; v < 114; ++v) {
            data[529] = (byte) v;
            if (sha1Prefix(data) == 542083472) break;
        }

        // Nineteen candidates, 84 to 102.
        for (v = 84; v < 103; ++v) {
            data[530] = (byte) v;
            if (sha1Prefix(data) == -725989297) break;
        }

        // Twenty candidates, 57 to 76.
        for (v = 57; v < 77; ++v) {
            data[531] = (byte) v;
            if (sha1Prefix(data) == -814869396) break;
        }

        for (v = -90; v < -70; ++v) {
            data[532] = (byte) v;
            if (sha1Prefix(data) == -1858873866) break;
        }

        // Ten candidates, -67 to -58.
        for (v = -67; v < -57; ++v) {
            data[533] = (byte) v;
            if (sha1Prefix(data) == 1735718354) break;
        }

        // Three candidates, -44 to -42.
        for (v = -44; v < -41; ++v) {
            data[534] = (byte) v;
            if (sha1Prefix(data) == -1434914429) break;
        }

        // Twenty-one candidates, 90 to 110.
        for (v = 90; v < 111; ++v) {
            data[535] = (byte) v;
            if (sha1Prefix(data) == 232655445) break;
        }

        for (v = 67; v < 74; ++v) {
            data[536] = (byte) v;
            if (sha1Prefix(data) == 1538118481) break;
        }

        // Eleven candidates, -115 to -105.
        for (v = -115; v < -104; ++v) {
            data[537] = (byte) v;
            if (sha1Prefix(data) == -429140164) break;
        }

        // Sixteen candidates, 108 to 123.
        for (v = 108; v < 124; ++v) {
            data[538] = (byte) v;
            if (sha1Prefix(data) == -1546073184) break;
        }

        // Twenty-one candidates, -8 to 12.
        for (v = -8; v < 13; ++v) {
            data[539] = (byte) v;
            if (sha1Prefix(data) == 1351199880) break;
        }

        for (v = -4; v < 8; ++v) {
            data[540] = (byte) v;
            if (sha1Prefix(data) == 991784875) break;
        }

        // Eleven candidates, 103 to 113.
        for (v = 103; v < 114; ++v) {
            data[541] = (byte) v;
            if (sha1Prefix(data) == 2091841684) break;
        }

        // Twenty-four candidates, 53 to 76.
        for (v = 53; v < 77; ++v) {
            data[542] = (byte) v;
            if (sha1Prefix(data) == 1366258579) break;
        }

        // Ten candidates, -81 to -72.
        for (v = -81; v < -71; ++v) {
            data[543] = (byte) v;
            if (sha1Prefix(data) == 1188879873) break;
        }

        for (v = -43; v < -27; ++v) {
            data[544] = (byte) v;
            if (sha1Prefix(data) == -1738512036) break;
        }

        // Eleven candidates, 21 to 31.
        for (v = 21; v < 32; ++v) {
            data[545] = (byte) v;
            if (sha1Prefix(data) == -2433973) break;
        }

        // Six candidates, -40 to -35.
        for (v = -40; v < -34; ++v) {
            data[546] = (byte) v;
            if (sha1Prefix(data) == 11300465) break;
        }

        // Five candidates, 64 to 68.
        for (v = 64; v < 69; ++v) {
            data[547] = (byte) v;
            if (sha1Prefix(data) == -1124164457) break;
        }

        // Starts at 64 like the step above but runs twelve candidates, to 75.
        for (v = 64; v < 76; ++v) {
            data[548] = (byte) v;
            if (sha1Prefix(data) == -1714966521) break;
        }

        for (v = -43; v < -26; ++v) {
            data[549] = (byte) v;
            if (sha1Prefix(data) == 1380686681) break;
        }

        // Fifteen candidates, -37 to -23.
        for (v = -37; v < -22; ++v) {
            data[550] = (byte) v;
            if (sha1Prefix(data) == 328913474) break;
        }

        // Thirteen candidates, -59 to -47.
        for (v = -59; v < -46; ++v) {
            data[551] = (byte) v;
            if (sha1Prefix(data) == 345983384) break;
        }

        for (v = -75; v < -67; ++v) {
            data[552] = (byte) v;
            if (sha1Prefix(data) == -2107355969) break;
        }

        // Twelve candidates, -101 to -90.
        for (v = -101; v < -89; ++v) {
            data[553] = (byte) v;
            if (sha1Prefix(data) == -29661160) break;
        }

        // Eighteen candidates, 110 to 127.
        for (v = 110; v < 128; ++v) {
            data[554] = (byte) v;
            if (sha1Prefix(data) == -1242723550) break;
        }

        // Eleven candidates, -69 to -59.
        for (v = -69; v < -58; ++v) {
            data[555] = (byte) v;
            if (sha1Prefix(data) == -662514361) break;
        }

        for (v = -58; v < -43; ++v) {
            data[556] = (byte) v;
            if (sha1Prefix(data) == 971339050) break;
        }

        // Four candidates, -27 to -24.
        for (v = -27; v < -23; ++v) {
            data[557] = (byte) v;
            if (sha1Prefix(data) == -184135978) break;
        }

        // Twenty-two candidates, 82 to 103.
        for (v = 82; v < 104; ++v) {
            data[558] = (byte) v;
            if (sha1Prefix(data) == 304236881) break;
        }

        // Thirteen candidates, 88 to 100.
        for (v = 88; v < 101; ++v) {
            data[559] = (byte) v;
            if (sha1Prefix(data) == 2114714768) break;
        }

        // The bound 128 with start 127 admits only 127, stored whatever the check finds.
        for (v = 127; v < 128; ++v) {
            data[560] = (byte) v;
            if (sha1Prefix(data) == -2141541585) break;
        }

        // Twenty candidates, -109 to -90.
        for (v = -109; v < -89; ++v) {
            data[561] = (byte) v;
            if (sha1Prefix(data) == -621751783) break;
        }

        // Four candidates, 37 to 40.
        for (v = 37; v < 41; ++v) {
            data[562] = (byte) v;
            if (sha1Prefix(data) == -560435744) break;
        }

        for (v = 7; v < 32; ++v) {
            data[563] = (byte) v;
            if (sha1Prefix(data) == -965190030) break;
        }

        // Twenty candidates, 33 to 52.
        for (v = 33; v < 53; ++v) {
            data[564] = (byte) v;
            if (sha1Prefix(data) == -1721418526) break;
        }

        // Twenty-four candidates, -105 to -82.
        for (v = -105; v < -81; ++v) {
            data[565] = (byte) v;
            if (sha1Prefix(data) == 602396706) break;
        }

        // Four candidates, -98 to -95.
        for (v = -98; v < -94; ++v) {
            data[566] = (byte) v;
            if (sha1Prefix(data) == -1587448780) break;
        }

        for (v = -38; v < -17; ++v) {
            data[567] = (byte) v;
            if (sha1Prefix(data) == -1378183103) break;
        }

        // Eighteen candidates, 76 to 93.
        for (v = 76; v < 94; ++v) {
            data[568] = (byte) v;
            if (sha1Prefix(data) == 131513627) break;
        }

        // Nine candidates, -49 to -41.
        for (v = -49; v < -40; ++v) {
            data[569] = (byte) v;
            if (sha1Prefix(data) == -210267820) break;
        }

        // Twenty-two candidates, 80 to 101.
        for (v = 80; v < 102; ++v) {
            data[570] = (byte) v;
            if (sha1Prefix(data) == 585402756) break;
        }

        for (v = 65; v < 75; ++v) {
            data[571] = (byte) v;
            if (sha1Prefix(data) == 1759516852) break;
        }

        // Eight candidates, 4 to 11.
        for (v = 4; v < 12; ++v) {
            data[572] = (byte) v;
            if (sha1Prefix(data) == -216095742) break;
        }

        // Six candidates, 49 to 54.
        for (v = 49; v < 55; ++v) {
            data[573] = (byte) v;
            if (sha1Prefix(data) == -54029906) break;
        }

        // Nineteen candidates, 0 to 18.
        for (v = 0; v < 19; ++v) {
            data[574] = (byte) v;
            if (sha1Prefix(data) == 540804074) break;
        }

        for (v = 66; v < 92; ++v) {
            data[575] = (byte) v;
            if (sha1Prefix(data) == -1677520683) break;
        }

        // Fifteen candidates, -85 to -71.
        for (v = -85; v < -70; ++v) {
            data[576] = (byte) v;
            if (sha1Prefix(data) == 1776357716) break;
        }

        // Fifteen candidates, 60 to 74.
        for (v = 60; v < 75; ++v) {
            data[577] = (byte) v;
            if (sha1Prefix(data) == 1098013748) break;
        }

        // Twenty candidates, -24 to -5.
        for (v = -24; v < -4; ++v) {
            data[578] = (byte) v;
            if (sha1Prefix(data) == -1064239134) break;
        }

        for (v = 71; v < 91; ++v) {
            data[579] = (byte) v;
            if (sha1Prefix(data) == -2077890881) break;
        }

        // Twenty-four candidates, -128 to -105.
        for (v = -128; v < -104; ++v) {
            data[580] = (byte) v;
            if (sha1Prefix(data) == -839823746) break;
        }

        // Sixteen candidates, 89 to 104.
        for (v = 89; v < 105; ++v) {
            data[581] = (byte) v;
            if (sha1Prefix(data) == -243455362) break;
        }

        // Nineteen candidates, 65 to 83.
        for (v = 65; v < 84; ++v) {
            data[582] = (byte) v;
            if (sha1Prefix(data) == -725175448) break;
        }

        for (v = -69; v < -49; ++v) {
            data[583] = (byte) v;
            if (sha1Prefix(data) == -1871446807) break;
        }

        // Fourteen candidates, -104 to -91.
        for (v = -104; v < -90; ++v) {
            data[584] = (byte) v;
            if (sha1Prefix(data) == 946379292) break;
        }

        // Twelve candidates, -60 to -49.
        for (v = -60; v < -48; ++v) {
            data[585] = (byte) v;
            if (sha1Prefix(data) == 127200092) break;
        }

        // Four candidates, 42 to 45.
        for (v = 42; v < 46; ++v) {
            data[586] = (byte) v;
            if (sha1Prefix(data) == -443535401) break;
        }

        for (v = 59; v < 71; ++v) {
            data[587] = (byte) v;
            if (sha1Prefix(data) == 2104547342) break;
        }

        // Seventeen candidates, 7 to 23.
        for (v = 7; v < 24; ++v) {
            data[588] = (byte) v;
            if (sha1Prefix(data) == 1746305519) break;
        }

        // Ten candidates, -29 to -20.
        for (v = -29; v < -19; ++v) {
            data[589] = (byte) v;
            if (sha1Prefix(data) == -738940376) break;
        }

        // Eight candidates, -115 to -108.
        for (v = -115; v < -107; ++v) {
            data[590] = (byte) v;
            if (sha1Prefix(data) == -2080725064) break;
        }

        for (v = 31; v < 44; ++v) {
            data[591] = (byte) v;
            if (sha1Prefix(data) == 366188013) break;
        }

        // Six candidates, 91 to 96.
        for (v = 91; v < 97; ++v) {
            data[592] = (byte) v;
            if (sha1Prefix(data) == -400947442) break;
        }

        // Twenty-one candidates, 23 to 43.
        for (v = 23; v < 44; ++v) {
            data[593] = (byte) v;
            if (sha1Prefix(data) == 1368323480) break;
        }

        // Twenty-four candidates, 10 to 33.
        for (v = 10; v < 34; ++v) {
            data[594] = (byte) v;
            if (sha1Prefix(data) == 1370591272) break;
        }

        for (v = -31; v < -19; ++v) {
            data[595] = (byte) v;
            if (sha1Prefix(data) == -1374786213) break;
        }

        // Thirteen candidates, -111 to -99.
        for (v = -111; v < -98; ++v) {
            data[596] = (byte) v;
            if (sha1Prefix(data) == -986947413) break;
        }

        // Eleven candidates, 47 to 57.
        for (v = 47; v < 58; ++v) {
            data[597] = (byte) v;
            if (sha1Prefix(data) == 1362964963) break;
        }

        // Eight candidates, 84 to 91.
        for (v = 84; v < 92; ++v) {
            data[598] = (byte) v;
            if (sha1Prefix(data) == -596854428) break;
        }

        // Only 127 fits between start and bound, so it is stored regardless of the check.
        for (v = 127; v < 128; ++v) {
            data[599] = (byte) v;
            if (sha1Prefix(data) == -1281726988) break;
        }

        // Eighteen candidates, 60 to 77.
        for (v = 60; v < 78; ++v) {
            data[600] = (byte) v;
            if (sha1Prefix(data) == 897760766) break;
        }

        for (v = -49; v < -44; ++v) {
            data[601] = (byte) v;
            if (sha1Prefix(data) == -1455904051) break;
        }

        // Nineteen candidates, -93 to -75.
        for (v = -93; v < -74; ++v) {
            data[602] = (byte) v;
            if (sha1Prefix(data) == 326216376) break;
        }

        // Nine candidates, 47 to 55.
        for (v = 47; v < 56; ++v) {
            data[603] = (byte) v;
            if (sha1Prefix(data) == 466041345) break;
        }

        // Seven candidates, 114 to 120.
        for (v = 114; v < 121; ++v) {
            data[604] = (byte) v;
            if (sha1Prefix(data) == -694704414) break;
        }

        for (v = 11; v < 36; ++v) {
            data[605] = (byte) v;
            if (sha1Prefix(data) == 487288727) break;
        }

        // Seven candidates, -102 to -96.
        for (v = -102; v < -95; ++v) {
            data[606] = (byte) v;
            if (sha1Prefix(data) == -516291533) break;
        }

        // Nineteen candidates, 11 to 29.
        for (v = 11; v < 30; ++v) {
            data[607] = (byte) v;
            if (sha1Prefix(data) == -1391687305) break;
        }

        // Twenty candidates, -62 to -43.
        for (v = -62; v < -42; ++v) {
            data[608] = (byte) v;
            if (sha1Prefix(data) == -662115007) break;
        }

        for (v = -95; v < -83; ++v) {
            data[609] = (byte) v;
            if (sha1Prefix(data) == -1503502125) break;
        }

        // Sixteen candidates, -70 to -55.
        for (v = -70; v < -54; ++v) {
            data[610] = (byte) v;
            if (sha1Prefix(data) == -2116589672) break;
        }

        // Six candidates, -66 to -61.
        for (v = -66; v < -60; ++v) {
            data[611] = (byte) v;
            if (sha1Prefix(data) == -2045800164) break;
        }

        // Twenty candidates, -103 to -84.
        for (v = -103; v < -83; ++v) {
            data[612] = (byte) v;
            if (sha1Prefix(data) == 1023918650) break;
        }

        // Same bounds as the step above, but a different expected constant, so each position is
        // resolved on its own.
        for (v = -103; v < -83; ++v) {
            data[613] = (byte) v;
            if (sha1Prefix(data) == -1024090408) break;
        }

        // Shares its expected constant with position 613's step just above; twenty candidates, -7
        // to 12.
        for (v = -7; v < 13; ++v) {
            data[614] = (byte) v;
            if (sha1Prefix(data) == -1024090408) break;
        }

        // Twenty-three candidates, -48 to -26.
        for (v = -48; v < -25; ++v) {
            data[615] = (byte) v;
            if (sha1Prefix(data) == -186367657) break;
        }

        for (v = -61; v < -51; ++v) {
            data[616] = (byte) v;
            if (sha1Prefix(data) == -1280745075) break;
        }

        // Sixteen candidates, 62 to 77.
        for (v = 62; v < 78; ++v) {
            data[617] = (byte) v;
            if (sha1Prefix(data) == -817832341) break;
        }

        // Twenty-six candidates, -128 to -103.
        for (v = -128; v < -102; ++v) {
            data[618] = (byte) v;
            if (sha1Prefix(data) == 341473258) break;
        }

        // Twenty-four candidates, 32 to 55.
        for (v = 32; v < 56; ++v) {
            data[619] = (byte) v;
            if (sha1Prefix(data) == -513466697) break;
        }

        for (v = -103; v < -93; ++v) {
            data[620] = (byte) v;
            if (sha1Prefix(data) == 1906473064) break;
        }

        // Same twenty candidates as position 156, -47 to -28.
        for (v = -47; v < -27; ++v) {
            data[621] = (byte) v;
            if (sha1Prefix(data) == 549306033) break;
        }

        // Seventeen candidates, 1 to 17.
        for (v = 1; v < 18; ++v) {
            data[622] = (byte) v;
            if (sha1Prefix(data) == 200841762) break;
        }

        // Twenty-three candidates, 69 to 91.
        for (v = 69; v < 92; ++v) {
            data[623] = (byte) v;
            if (sha1Prefix(data) == -757575212) break;
        }

        for (v = -64; v < -55; ++v) {
            data[624] = (byte) v;
            if (sha1Prefix(data) == 2068963518) break;
        }

        // Fifteen candidates, 49 to 63.
        for (v = 49; v < 64; ++v) {
            data[625] = (byte) v;
            if (sha1Prefix(data) == 40423320) break;
        }

        // Same nineteen candidates as position 607, 11 to 29.
        for (v = 11; v < 30; ++v) {
            data[626] = (byte) v;
            if (sha1Prefix(data) == -2018496342) break;
        }

        // Sixteen candidates, -46 to -31.
        for (v = -46; v < -30; ++v) {
            data[627] = (byte) v;
            if (sha1Prefix(data) == 1567810667) break;
        }

        for (v = -107; v < -93; ++v) {
            data[628] = (byte) v;
            if (sha1Prefix(data) == 1898294265) break;
        }

        // Twelve candidates, -128 to -117.
        for (v = -128; v < -116; ++v) {
            data[629] = (byte) v;
            if (sha1Prefix(data) == -1437582410) break;
        }

        // Sixteen candidates, 72 to 87.
        for (v = 72; v < 88; ++v) {
            data[630] = (byte) v;
            if (sha1Prefix(data) == 479964404) break;
        }

        // Fourteen candidates, 114 to 127.
        for (v = 114; v < 128; ++v) {
            data[631] = (byte) v;
            if (sha1Prefix(data) == 1846334071) break;
        }

        for (v = 28; v < 48; ++v) {
            data[632] = (byte) v;
            if (sha1Prefix(data) == -1160775469) break;
        }

        // Fourteen candidates, -126 to -113.
        for (v = -126; v < -112; ++v) {
            data[633] = (byte) v;
            if (sha1Prefix(data) == 1092256208) break;
        }

        // Nine candidates, 97 to 105.
        for (v = 97; v < 106; ++v) {
            data[634] = (byte) v;
            if (sha1Prefix(data) == -1426573959) break;
        }

        // Same fourteen candidates as position 631, 114 to 127.
        for (v = 114; v < 128; ++v) {
            data[635] = (byte) v;
            if (sha1Prefix(data) == -1768499337) break;
        }

        for (v = 85; v < 92; ++v) {
            data[636] = (byte) v;
            if (sha1Prefix(data) == -2072447044) break;
        }

        // Fourteen candidates, 13 to 26, as at position 162.
        for (v = 13; v < 27; ++v) {
            data[637] = (byte) v;
            if (sha1Prefix(data) == 1512815092) break;
        }

        // Four candidates, 42 to 45.
        for (v = 42; v < 46; ++v) {
            data[638] = (byte) v;
            if (sha1Prefix(data) == 193495670) break;
        }

        // Eighteen candidates, -112 to -95.
        for (v = -112; v < -94; ++v) {
            data[639] = (byte) v;
            if (sha1Prefix(data) == 518466140) break;
        }

        for (v = 23; v < 44; ++v) {
            data[640] = (byte) v;
            if (sha1Prefix(data) == -586663266) break;
        }

        // Nineteen candidates, -60 to -42.
        for (v = -60; v < -41; ++v) {
            data[641] = (byte) v;
            if (sha1Prefix(data) == 187326791) break;
        }

        // Eleven candidates, 18 to 28.
        for (v = 18; v < 29; ++v) {
            data[642] = (byte) v;
            if (sha1Prefix(data) == 517588139) break;
        }

        // Twenty candidates, 60 to 79.
        for (v = 60; v < 80; ++v) {
            data[643] = (byte) v;
            if (sha1Prefix(data) == 1243035508) break;
        }

        for (v = 28; v < 34; ++v) {
            data[644] = (byte) v;
            if (sha1Prefix(data) == -2061265734) break;
        }

        // Sixteen candidates, -25 to -10.
        for (v = -25; v < -9; ++v) {
            data[645] = (byte) v;
            if (sha1Prefix(data) == -1342458252) break;
        }

        // Twenty-two candidates, 22 to 43.
        for (v = 22; v < 44; ++v) {
            data[646] = (byte) v;
            if (sha1Prefix(data) == -946160035) break;
        }

        // The bound 27 admits only 26, which is stored whatever the check finds.
        for (v = 26; v < 27; ++v) {
            data[647] = (byte) v;
            if (sha1Prefix(data) == -840462199) break;
        }

        // Sixteen candidates, -128 to -113.
        for (v = -128; v < -112; ++v) {
            data[648] = (byte) v;
            if (sha1Prefix(data) == 1797265020) break;
        }

        // Eight candidates, -8 to -1.
        for (v = -8; v < 0; ++v) {
            data[649] = (byte) v;
            if (sha1Prefix(data) == 144372865) break;
        }

        for (v = -108; v < -99; ++v) {
            data[650] = (byte) v;
            if (sha1Prefix(data) == -1295988113) break;
        }

        // Sixteen candidates, 1 to 16.
        for (v = 1; v < 17; ++v) {
            data[651] = (byte) v;
            if (sha1Prefix(data) == 1654685477) break;
        }

        // Seven candidates, 109 to 115.
        for (v = 109; v < 116; ++v) {
            data[652] = (byte) v;
            if (sha1Prefix(data) == -1685889233) break;
        }

        // Ten candidates, -5 to 4.
        for (v = -5; v < 5; ++v) {
            data[653] = (byte) v;
            if (sha1Prefix(data) == -466808668) break;
        }

        for (v = 17; v < 35; ++v) {
            data[654] = (byte) v;
            if (sha1Prefix(data) == 1360505330) break;
        }

        // Eighteen candidates, 5 to 22.
        for (v = 5; v < 23; ++v) {
            data[655] = (byte) v;
            if (sha1Prefix(data) == 734304122) break;
        }

        // Sixteen candidates, -75 to -60.
        for (v = -75; v < -59; ++v) {
            data[656] = (byte) v;
            if (sha1Prefix(data) == -53451148) break;
        }

        // Six candidates, 39 to 44.
        for (v = 39; v < 45; ++v) {
            data[657] = (byte) v;
            if (sha1Prefix(data) == 1378658033) break;
        }

        for (v = -59; v < -51; ++v) {
            data[658] = (byte) v;
            if (sha1Prefix(data) == -505423833) break;
        }

        // Seven candidates, -128 to -122.
        for (v = -128; v < -121; ++v) {
            data[659] = (byte) v;
            if (sha1Prefix(data) == 2108309185) break;
        }

        // Five candidates, -92 to -88.
        for (v = -92; v < -87; ++v) {
            data[660] = (byte) v;
            if (sha1Prefix(data) == -776363972) break;
        }

        // Twelve candidates, 58 to 69.
        for (v = 58; v < 70; ++v) {
            data[661] = (byte) v;
            if (sha1Prefix(data) == 892794227) break;
        }

        for (v = 37; v < 45; ++v) {
            data[662] = (byte) v;
            if (sha1Prefix(data) == -1765040271) break;
        }

        // Twenty-three candidates, -13 to 9.
        for (v = -13; v < 10; ++v) {
            data[663] = (byte) v;
            if (sha1Prefix(data) == 1808457439) break;
        }

        // Twenty-three candidates, -44 to -22.
        for (v = -44; v < -21; ++v) {
            data[664] = (byte) v;
            if (sha1Prefix(data) == -619637912) break;
        }

        // Five candidates, -17 to -13.
        for (v = -17; v < -12; ++v) {
            data[665] = (byte) v;
            if (sha1Prefix(data) == 732488013) break;
        }

        for (v = -86; v < -63; ++v) {
            data[666] = (byte) v;
            if (sha1Prefix(data) == 1653228123) break;
        }

        // Fifteen candidates, 53 to 67.
        for (v = 53; v < 68; ++v) {
            data[667] = (byte) v;
            if (sha1Prefix(data) == -471557872) break;
        }

        // Fifteen candidates, 64 to 78.
        for (v = 64; v < 79; ++v) {
            data[668] = (byte) v;
            if (sha1Prefix(data) == 1376477683) break;
        }

        // Same seventeen candidates as position 44, -33 to -17.
        for (v = -33; v < -16; ++v) {
            data[669] = (byte) v;
            if (sha1Prefix(data) == 803200658) break;
        }

        for (v = 74; v < 84; ++v) {
            data[670] = (byte) v;
            if (sha1Prefix(data) == -685106876) break;
        }

        // Twenty candidates, 95 to 114.
        for (v = 95; v < 115; ++v) {
            data[671] = (byte) v;
            if (sha1Prefix(data) == -1154979628) break;
        }

        // Eighteen candidates, -95 to -78.
        for (v = -95; v < -77; ++v) {
            data[672] = (byte) v;
            if (sha1Prefix(data) == -1241566013) break;
        }

        // Eighteen candidates, -26 to -9.
        for (v = -26; v < -8; ++v) {
            data[673] = (byte) v;
            if (sha1Prefix(data) == 44086761) break;
        }

        for (v = 24; v < 39; ++v) {
            data[674] = (byte) v;
            if (sha1Prefix(data) == 1549356593) break;
        }

        // Five candidates, -59 to -55.
        for (v = -59; v < -54; ++v) {
            data[675] = (byte) v;
            if (sha1Prefix(data) == 1842896957) break;
        }

        // Twenty candidates, -50 to -31.
        for (v = -50; v < -30; ++v) {
            data[676] = (byte) v;
            if (sha1Prefix(data) == -1586479296) break;
        }

        // Twenty-six candidates, 52 to 77.
        for (v = 52; v < 78; ++v) {
            data[677] = (byte) v;
            if (sha1Prefix(data) == 1196832676) break;
        }

        for (v = -98; v < -81; ++v) {
            data[678] = (byte) v;
            if (sha1Prefix(data) == -306327135) break;
        }

        // Fourteen candidates, -43 to -30.
        for (v = -43; v < -29; ++v) {
            data[679] = (byte) v;
            if (sha1Prefix(data) == 1381380767) break;
        }

        // Twelve candidates, 107 to 118.
        for (v = 107; v < 119; ++v) {
            data[680] = (byte) v;
            if (sha1Prefix(data) == -692226047) break;
        }

        // Twenty-one candidates, -62 to -42.
        for (v = -62; v < -41; ++v) {
            data[681] = (byte) v;
            if (sha1Prefix(data) == 1255714864) break;
        }

        for (v = -70; v < -43; ++v) {
            data[682] = (byte) v;
            if (sha1Prefix(data) == 672048784) break;
        }

        // Eight candidates, -93 to -86.
        for (v = -93; v < -85; ++v) {
            data[683] = (byte) v;
            if (sha1Prefix(data) == -1607357664) break;
        }

        // Nine candidates, 19 to 27.
        for (v = 19; v < 28; ++v) {
            data[684] = (byte) v;
            if (sha1Prefix(data) == -1951477696) break;
        }

        // Nine candidates, -56 to -48.
        for (v = -56; v < -47; ++v) {
            data[685] = (byte) v;
            if (sha1Prefix(data) == -469113615) break;
        }

        for (v = -106; v < -94; ++v) {
            data[686] = (byte) v;
            if (sha1Prefix(data) == -1802116677) break;
        }

        // Twenty-one candidates, -20 to 0.
        for (v = -20; v < 1; ++v) {
            data[687] = (byte) v;
            if (sha1Prefix(data) == -1805301589) break;
        }

        // Seventeen candidates, 3 to 19.
        for (v = 3; v < 20; ++v) {
            data[688] = (byte) v;
            if (sha1Prefix(data) == -37962451) break;
        }

        // Seventeen candidates, -18 to -2.
        for (v = -18; v < -1; ++v) {
            data[689] = (byte) v;
            if (sha1Prefix(data) == -508916088) break;
        }

        for (v = -12; v < -5; ++v) {
            data[690] = (byte) v;
            if (sha1Prefix(data) == 1666417544) break;
        }

        // Nineteen candidates, 56 to 74.
        for (v = 56; v < 75; ++v) {
            data[691] = (byte) v;
            if (sha1Prefix(data) == 728914776) break;
        }

        // Twenty-eight candidates, 30 to 57.
        for (v = 30; v < 58; ++v) {
            data[692] = (byte) v;
            if (sha1Prefix(data) == -1441984223) break;
        }

        // Eighteen candidates, 46 to 63.
        for (v = 46; v < 64; ++v) {
            data[693] = (byte) v;
            if (sha1Prefix(data) == -591777660) break;
        }

        for (v = -128; v < -116; ++v) {
            data[694] = (byte) v;
            if (sha1Prefix(data) == 1752534664) break;
        }

        // Twenty-four candidates, -83 to -60.
        for (v = -83; v < -59; ++v) {
            data[695] = (byte) v;
            if (sha1Prefix(data) == -1440186820) break;
        }

        // Fourteen candidates, 69 to 82.
        for (v = 69; v < 83; ++v) {
            data[696] = (byte) v;
            if (sha1Prefix(data) == 353150266) break;
        }

        // Three candidates, 35 to 37.
        for (v = 35; v < 38; ++v) {
            data[697] = (byte) v;
            if (sha1Prefix(data) == -1202434068) break;
        }

        for (v = 27; v < 40; ++v) {
            data[698] = (byte) v;
            if (sha1Prefix(data) == 557210801) break;
        }

        // Ten candidates, 62 to 71.
        for (v = 62; v < 72; ++v) {
            data[699] = (byte) v;
            if (sha1Prefix(data) == -701318733) break;
        }

        // Ten candidates, 36 to 45.
        for (v = 36; v < 46; ++v) {
            data[700] = (byte) v;
            if (sha1Prefix(data) == -1152707863) break;
        }

        // Twelve candidates, -43 to -32.
        for (v = -43; v < -31; ++v) {
            data[701] = (byte) v;
            if (sha1Prefix(data) == -1044286403) break;
        }

        for (v = -64; v < -47; ++v) {
            data[702] = (byte) v;
            if (sha1Prefix(data) == 2127529559) break;
        }

        // Seventeen candidates, -78 to -62.
        for (v = -78; v < -61; ++v) {
            data[703] = (byte) v;
            if (sha1Prefix(data) == 1065134881) break;
        }

        // Twenty-six candidates, 5 to 30.
        for (v = 5; v < 31; ++v) {
            data[704] = (byte) v;
            if (sha1Prefix(data) == -1504388356) break;
        }

        // Twenty-six candidates, -93 to -68.
        for (v = -93; v < -67; ++v) {
            data[705] = (byte) v;
            if (sha1Prefix(data) == 46755195) break;
        }

        for (v = -124; v < -108; ++v) {
            data[706] = (byte) v;
            if (sha1Prefix(data) == 1288663445) break;
        }

        // Twenty-eight candidates, -94 to -67.
        for (v = -94; v < -66; ++v) {
            data[707] = (byte) v;
            if (sha1Prefix(data) == -823150105) break;
        }

        // Eight candidates, 101 to 108.
        for (v = 101; v < 109; ++v) {
            data[708] = (byte) v;
            if (sha1Prefix(data) == -600979623) break;
        }

        // Twenty-six candidates, -18 to 7.
        for (v = -18; v < 8; ++v) {
            data[709] = (byte) v;
            if (sha1Prefix(data) == -1308439152) break;
        }

        for (v = -2; v < 15; ++v) {
            data[710] = (byte) v;
            if (sha1Prefix(data) == -583921725) break;
        }

        // Six candidates, -109 to -104.
        for (v = -109; v < -103; ++v) {
            data[711] = (byte) v;
            if (sha1Prefix(data) == -1035786261) break;
        }

        // Five candidates, 80 to 84.
        for (v = 80; v < 85; ++v) {
            data[712] = (byte) v;
            if (sha1Prefix(data) == -224940396) break;
        }

        // Ten candidates, -83 to -74.
        for (v = -83; v < -73; ++v) {
            data[713] = (byte) v;
            if (sha1Prefix(data) == -64432094) break;
        }

        for (v = -21; v < -9; ++v) {
            data[714] = (byte) v;
            if (sha1Prefix(data) == -1444858690) break;
        }

        // Nineteen candidates, 39 to 57.
        for (v = 39; v < 58; ++v) {
            data[715] = (byte) v;
            if (sha1Prefix(data) == -301620636) break;
        }

        // Twenty-six candidates, 99 to 124.
        for (v = 99; v < 125; ++v) {
            data[716] = (byte) v;
            if (sha1Prefix(data) == 496186792) break;
        }

        // Twelve candidates, -30 to -19.
        for (v = -30; v < -18; ++v) {
            data[717] = (byte) v;
            if (sha1Prefix(data) == -480836668) break;
        }

        for (v = -12; v < 8; ++v) {
            data[718] = (byte) v;
            if (sha1Prefix(data) == 919735557) break;
        }

        // Eight candidates, -48 to -41.
        for (v = -48; v < -40; ++v) {
            data[719] = (byte) v;
            if (sha1Prefix(data) == -1764559453) break;
        }

        // Twelve candidates, -121 to -110.
        for (v = -121; v < -109; ++v) {
            data[720] = (byte) v;
            if (sha1Prefix(data) == 9096437) break;
        }

        // Twenty candidates, -66 to -47.
        for (v = -66; v < -46; ++v) {
            data[721] = (byte) v;
            if (sha1Prefix(data) == 2130893142) break;
        }

        for (v = -41; v < -31; ++v) {
            data[722] = (byte) v;
            if (sha1Prefix(data) == -874171279) break;
        }

        // Eleven candidates, -12 to -2.
        for (v = -12; v < -1; ++v) {
            data[723] = (byte) v;
            if (sha1Prefix(data) == -1795967222) break;
        }

        // Eleven candidates, -121 to -111.
        for (v = -121; v < -110; ++v) {
            data[724] = (byte) v;
            if (sha1Prefix(data) == -273882432) break;
        }

        // Thirteen candidates, 58 to 70.
        for (v = 58; v < 71; ++v) {
            data[725] = (byte) v;
            if (sha1Prefix(data) == -154031605) break;
        }

        for (v = -54; v < -40; ++v) {
            data[726] = (byte) v;
            if (sha1Prefix(data) == -1838265974) break;
        }

        // Fourteen candidates, -121 to -108.
        for (v = -121; v < -107; ++v) {
            data[727] = (byte) v;
            if (sha1Prefix(data) == -892228569) break;
        }

        // Twenty-one candidates, -49 to -29.
        for (v = -49; v < -28; ++v) {
            data[728] = (byte) v;
            if (sha1Prefix(data) == 1675128022) break;
        }

        // Fifteen candidates, -115 to -101.
        for (v = -115; v < -100; ++v) {
            data[729] = (byte) v;
            if (sha1Prefix(data) == -1633676606) break;
        }

        for (v = 103; v < 116; ++v) {
            data[730] = (byte) v;
            if (sha1Prefix(data) == 1648270908) break;
        }

        // Fourteen candidates, 96 to 109.
        for (v = 96; v < 110; ++v) {
            data[731] = (byte) v;
            if (sha1Prefix(data) == 1694902555) break;
        }

        // Twenty-one candidates, -128 to -108.
        for (v = -128; v < -107; ++v) {
            data[732] = (byte) v;
            if (sha1Prefix(data) == 554237356) break;
        }

        // Ten candidates, 44 to 53.
        for (v = 44; v < 54; ++v) {
            data[733] = (byte) v;
            if (sha1Prefix(data) == 1342608943) break;
        }

        for (v = -13; v < 3; ++v) {
            data[734] = (byte) v;
            if (sha1Prefix(data) == 1346076392) break;
        }

        // Twenty-two candidates, -73 to -52.
        for (v = -73; v < -51; ++v) {
            data[735] = (byte) v;
            if (sha1Prefix(data) == 435984579) break;
        }

        // Twenty-nine candidates, -75 to -47.
        for (v = -75; v < -46; ++v) {
            data[736] = (byte) v;
            if (sha1Prefix(data) == -66514260) break;
        }

        // Seven candidates, 86 to 92.
        for (v = 86; v < 93; ++v) {
            data[737] = (byte) v;
            if (sha1Prefix(data) == 834035741) break;
        }

        for (v = 74; v < 83; ++v) {
            data[738] = (byte) v;
            if (sha1Prefix(data) == 1096746559) break;
        }

        // Fifteen candidates, 86 to 100.
        for (v = 86; v < 101; ++v) {
            data[739] = (byte) v;
            if (sha1Prefix(data) == 641358007) break;
        }

        // Twelve candidates, 65 to 76.
        for (v = 65; v < 77; ++v) {
            data[740] = (byte) v;
            if (sha1Prefix(data) == -620751638) break;
        }

        // Sixteen candidates, 74 to 89.
        for (v = 74; v < 90; ++v) {
            data[741] = (byte) v;
            if (sha1Prefix(data) == 2007783664) break;
        }

        for (v = -95; v < -79; ++v) {
            data[742] = (byte) v;
            if (sha1Prefix(data) == -1295752107) break;
        }

        // Twenty candidates, -84 to -65.
        for (v = -84; v < -64; ++v) {
            data[743] = (byte) v;
            if (sha1Prefix(data) == 505854344) break;
        }

        // Two candidates, 114 and 115.
        for (v = 114; v < 116; ++v) {
            data[744] = (byte) v;
            if (sha1Prefix(data) == 1715929946) break;
        }

        // Eleven candidates, 40 to 50.
        for (v = 40; v < 51; ++v) {
            data[745] = (byte) v;
            if (sha1Prefix(data) == -44360951) break;
        }

        for (v = -59; v < -43; ++v) {
            data[746] = (byte) v;
            if (sha1Prefix(data) == 280689592) break;
        }

        // Seven candidates, 110 to 116.
        for (v = 110; v < 117; ++v) {
            data[747] = (byte) v;
            if (sha1Prefix(data) == 1111149458) break;
        }

        // Seven candidates, 82 to 88.
        for (v = 82; v < 89; ++v) {
            data[748] = (byte) v;
            if (sha1Prefix(data) == -57588639) break;
        }

        // Twenty-two candidates, 10 to 31.
        for (v = 10; v < 32; ++v) {
            data[749] = (byte) v;
            if (sha1Prefix(data) == -1823827362) break;
        }

        for (v = 9; v < 22; ++v) {
            data[750] = (byte) v;
            if (sha1Prefix(data) == 1001717205) break;
        }

        // Eighteen candidates, 9 to 26.
        for (v = 9; v < 27; ++v) {
            data[751] = (byte) v;
            if (sha1Prefix(data) == 255375472) break;
        }

        // Eleven candidates, 18 to 28.
        for (v = 18; v < 29; ++v) {
            data[752] = (byte) v;
            if (sha1Prefix(data) == 1008199932) break;
        }

        // Eighteen candidates, 44 to 61.
        for (v = 44; v < 62; ++v) {
            data[753] = (byte) v;
            if (sha1Prefix(data) == -1436568908) break;
        }

        for (v = 104; v < 121; ++v) {
            data[754] = (byte) v;
            if (sha1Prefix(data) == -2069001382) break;
        }

        // Twenty-seven candidates, -92 to -66.
        for (v = -92; v < -65; ++v) {
            data[755] = (byte) v;
            if (sha1Prefix(data) == -245701720) break;
        }

        // Sixteen candidates, 11 to 26.
        for (v = 11; v < 27; ++v) {
            data[756] = (byte) v;
            if (sha1Prefix(data) == 894216801) break;
        }

        // Twenty-one candidates, -58 to -38.
        for (v = -58; v < -37; ++v) {
            data[757] = (byte) v;
            if (sha1Prefix(data) == -72593385) break;
        }

        for (v = -57; v < -36; ++v) {
            data[758] = (byte) v;
            if (sha1Prefix(data) == 116757579) break;
        }

        // Eight candidates, -6 to 1.
        for (v = -6; v < 2; ++v) {
            data[759] = (byte) v;
            if (sha1Prefix(data) == -1472756188) break;
        }

        // Eight candidates, -29 to -22.
        for (v = -29; v < -21; ++v) {
            data[760] = (byte) v;
            if (sha1Prefix(data) == -1049966321) break;
        }

        // Seventeen candidates, -98 to -82.
        for (v = -98; v < -81; ++v) {
            data[761] = (byte) v;
            if (sha1Prefix(data) == -1643293981) break;
        }

        for (v = -93; v < -65; ++v) {
            data[762] = (byte) v;
            if (sha1Prefix(data) == 1438153587) break;
        }

        // Thirty-one candidates, -42 to -12.
        for (v = -42; v < -11; ++v) {
            data[763] = (byte) v;
            if (sha1Prefix(data) == -1817455929) break;
        }

        // Six candidates, -38 to -33.
        for (v = -38; v < -32; ++v) {
            data[764] = (byte) v;
            if (sha1Prefix(data) == 1236834313) break;
        }

        // Ten candidates, 22 to 31.
        for (v = 22; v < 32; ++v) {
            data[765] = (byte) v;
            if (sha1Prefix(data) == -923882541) break;
        }

        for (v = -94; v < -78; ++v) {
            data[766] = (byte) v;
            if (sha1Prefix(data) == 46514715) break;
        }

        // Twenty-three candidates, -101 to -79.
        for (v = -101; v < -78; ++v) {
            data[767] = (byte) v;
            if (sha1Prefix(data) == -508579659) break;
        }

        // Eleven candidates, -93 to -83.
        for (v = -93; v < -82; ++v) {
            data[768] = (byte) v;
            if (sha1Prefix(data) == 268005422) break;
        }

        // Ten candidates, 118 to 127.
        for (v = 118; v < 128; ++v) {
            data[769] = (byte) v;
            if (sha1Prefix(data) == -2082060960) break;
        }

        for (v = -57; v < -40; ++v) {
            data[770] = (byte) v;
            if (sha1Prefix(data) == -821050876) break;
        }

        // Fourteen candidates, -124 to -111.
        for (v = -124; v < -110; ++v) {
            data[771] = (byte) v;
            if (sha1Prefix(data) == 1862668243) break;
        }

        // Seven candidates, -70 to -64.
        for (v = -70; v < -63; ++v) {
            data[772] = (byte) v;
            if (sha1Prefix(data) == 2134840246) break;
        }

        // Twenty-two candidates, 33 to 54.
        for (v = 33; v < 55; ++v) {
            data[773] = (byte) v;
            if (sha1Prefix(data) == 831801516) break;
        }

        // Twenty-nine candidates, 70 to 98.
        for (v = 70; v < 99; ++v) {
            data[774] = (byte) v;
            if (sha1Prefix(data) == -1337905819) break;
        }

        for (v = -93; v < -83; ++v) {
            data[775] = (byte) v;
            if (sha1Prefix(data) == -2116186974) break;
        }

        // Twenty-one candidates, 99 to 119.
        for (v = 99; v < 120; ++v) {
            data[776] = (byte) v;
            if (sha1Prefix(data) == -1361818230) break;
        }

        // Expects the same constant as position 776's step just above; ten candidates, -4 to 5.
        for (v = -4; v < 6; ++v) {
            data[777] = (byte) v;
            if (sha1Prefix(data) == -1361818230) break;
        }

        // Eighteen candidates, 42 to 59.
        for (v = 42; v < 60; ++v) {
            data[778] = (byte) v;
            if (sha1Prefix(data) == 1254162568) break;
        }

        for (v = 12; v < 29; ++v) {
            data[779] = (byte) v;
            if (sha1Prefix(data) == -1828089339) break;
        }

        // Twenty-two candidates, -72 to -51.
        for (v = -72; v < -50; ++v) {
            data[780] = (byte) v;
            if (sha1Prefix(data) == -22693696) break;
        }

        // Fifteen candidates, 22 to 36.
        for (v = 22; v < 37; ++v) {
            data[781] = (byte) v;
            if (sha1Prefix(data) == -392305421) break;
        }

        // Twenty candidates, -29 to -10.
        for (v = -29; v < -9; ++v) {
            data[782] = (byte) v;
            if (sha1Prefix(data) == -835117443) break;
        }

        for (v = -66; v < -60; ++v) {
            data[783] = (byte) v;
            if (sha1Prefix(data) == 2070609038) break;
        }

        // Ten candidates, -29 to -20.
        for (v = -29; v < -19; ++v) {
            data[784] = (byte) v;
            if (sha1Prefix(data) == 2013920284) break;
        }

        // Twenty-six candidates, -87 to -62.
        for (v = -87; v < -61; ++v) {
            data[785] = (byte) v;
            if (sha1Prefix(data) == -1713049492) break;
        }

        // Thirteen candidates, 44 to 56.
        for (v = 44; v < 57; ++v) {
            data[786] = (byte) v;
            if (sha1Prefix(data) == -1923739910) break;
        }

        for (v = -89; v < -69; ++v) {
            data[787] = (byte) v;
            if (sha1Prefix(data) == 998980675) break;
        }

        // Ten candidates, 99 to 108.
        for (v = 99; v < 109; ++v) {
            data[788] = (byte) v;
            if (sha1Prefix(data) == 310692790) break;
        }

        // Five candidates, 113 to 117.
        for (v = 113; v < 118; ++v) {
            data[789] = (byte) v;
            if (sha1Prefix(data) == -409447107) break;
        }

        // Twenty-nine candidates, -115 to -87.
        for (v = -115; v < -86; ++v) {
            data[790] = (byte) v;
            if (sha1Prefix(data) == 669468995) break;
        }

        for (v = 43; v < 68; ++v) {
            data[791] = (byte) v;
            if (sha1Prefix(data) == -1024576754) break;
        }

        // Nineteen candidates, 25 to 43.
        for (v = 25; v < 44; ++v) {
            data[792] = (byte) v;
            if (sha1Prefix(data) == 2048354334) break;
        }

        // Six candidates, 118 to 123.
        for (v = 118; v < 124; ++v) {
            data[793] = (byte) v;
            if (sha1Prefix(data) == 167595018) break;
        }

        // Nine candidates, 43 to 51.
        for (v = 43; v < 52; ++v) {
            data[794] = (byte) v;
            if (sha1Prefix(data) == -1812530553) break;
        }

        for (v = -112; v < -88; ++v) {
            data[795] = (byte) v;
            if (sha1Prefix(data) == -411513304) break;
        }

        // Twenty-two candidates, 40 to 61.
        for (v = 40; v < 62; ++v) {
            data[796] = (byte) v;
            if (sha1Prefix(data) == -544499711) break;
        }

        // Ten candidates, 6 to 15.
        for (v = 6; v < 16; ++v) {
            data[797] = (byte) v;
            if (sha1Prefix(data) == -1384719864) break;
        }

        // Twenty-four candidates, 73 to 96.
        for (v = 73; v < 97; ++v) {
            data[798] = (byte) v;
            if (sha1Prefix(data) == 2139506616) break;
        }

        // Three candidates, -34 to -32.
        for (v = -34; v < -31; ++v) {
            data[799] = (byte) v;
            if (sha1Prefix(data) == -990430351) break;
        }

        // Twenty-six candidates, 53 to 78.
        for (v = 53; v < 79; ++v) {
            data[800] = (byte) v;
            if (sha1Prefix(data) == -472644824) break;
        }

        for (v = -116; v < -104; ++v) {
            data[801] = (byte) v;
            if (sha1Prefix(data) == -1647841597) break;
        }

        // Nineteen candidates, 90 to 108.
        for (v = 90; v < 109; ++v) {
            data[802] = (byte) v;
            if (sha1Prefix(data) == -1339044815) break;
        }

        // Thirteen candidates, -84 to -72.
        for (v = -84; v < -71; ++v) {
            data[803] = (byte) v;
            if (sha1Prefix(data) == 606527180) break;
        }

        // Seventeen candidates, 89 to 105.
        for (v = 89; v < 106; ++v) {
            data[804] = (byte) v;
            if (sha1Prefix(data) == 973631380) break;
        }

        for (v = -45; v < -30; ++v) {
            data[805] = (byte) v;
            if (sha1Prefix(data) == -659099682) break;
        }

        // Nineteen candidates, 87 to 105.
        for (v = 87; v < 106; ++v) {
            data[806] = (byte) v;
            if (sha1Prefix(data) == -995684730) break;
        }

        // Twenty candidates, -87 to -68.
        for (v = -87; v < -67; ++v) {
            data[807] = (byte) v;
            if (sha1Prefix(data) == 2052781879) break;
        }

        // Twenty-seven candidates, -55 to -29.
        for (v = -55; v < -28; ++v) {
            data[808] = (byte) v;
            if (sha1Prefix(data) == -360231079) break;
        }

        for (v = 119; v < 128; ++v) {
            data[809] = (byte) v;
            if (sha1Prefix(data) == -1413503367) break;
        }

        // Eleven candidates, 87 to 97.
        for (v = 87; v < 98; ++v) {
            data[810] = (byte) v;
            if (sha1Prefix(data) == 1169384068) break;
        }

        // Seventeen candidates, 111 to 127.
        for (v = 111; v < 128; ++v) {
            data[811] = (byte) v;
            if (sha1Prefix(data) == 1889211506) break;
        }

        // Eighteen candidates, -18 to -1.
        for (v = -18; v < 0; ++v) {
            data[812] = (byte) v;
            if (sha1Prefix(data) == 149848895) break;
        }

        for (v = -21; v < -1; ++v) {
            data[813] = (byte) v;
            if (sha1Prefix(data) == -1020910290) break;
        }

        // Four candidates, -99 to -96.
        for (v = -99; v < -95; ++v) {
            data[814] = (byte) v;
            if (sha1Prefix(data) == 571335480) break;
        }

        // Twelve candidates, 0 to 11.
        for (v = 0; v < 12; ++v) {
            data[815] = (byte) v;
            if (sha1Prefix(data) == -1596259382) break;
        }

        // Seven candidates, -102 to -96.
        for (v = -102; v < -95; ++v) {
            data[816] = (byte) v;
            if (sha1Prefix(data) == -858687193) break;
        }

        for (v = -125; v < -113; ++v) {
            data[817] = (byte) v;
            if (sha1Prefix(data) == 427029012) break;
        }

        // Seven candidates, -86 to -80.
        for (v = -86; v < -79; ++v) {
            data[818] = (byte) v;
            if (sha1Prefix(data) == 2043800628) break;
        }

        // Eighteen candidates, -67 to -50.
        for (v = -67; v < -49; ++v) {
            data[819] = (byte) v;
            if (sha1Prefix(data) == -1813846534) break;
        }

        // Eighteen candidates, -89 to -72.
        for (v = -89; v < -71; ++v) {
            data[820] = (byte) v;
            if (sha1Prefix(data) == -1082324042) break;
        }

        for (v = 56; v < 74; ++v) {
            data[821] = (byte) v;
            if (sha1Prefix(data) == -754499064) break;
        }

        // Six candidates, 58 to 63.
        for (v = 58; v < 64; ++v) {
            data[822] = (byte) v;
            if (sha1Prefix(data) == -460697010) break;
        }

        // Twenty-one candidates, 19 to 39.
        for (v = 19; v < 40; ++v) {
            data[823] = (byte) v;
            if (sha1Prefix(data) == 1137045662) break;
        }

        // Thirteen candidates, -10 to 2.
        for (v = -10; v < 3; ++v) {
            data[824] = (byte) v;
            if (sha1Prefix(data) == -521396724) break;
        }

        for (v = -54; v < -26; ++v) {
            data[825] = (byte) v;
            if (sha1Prefix(data) == -1120348466) break;
        }

        // Eighteen candidates, -127 to -110.
        for (v = -127; v < -109; ++v) {
            data[826] = (byte) v;
            if (sha1Prefix(data) == -1873894727) break;
        }

        // Sixteen candidates, 66 to 81.
        for (v = 66; v < 82; ++v) {
            data[827] = (byte) v;
            if (sha1Prefix(data) == 2135696560) break;
        }

        // Same twelve candidates as position 73, 81 to 92.
        for (v = 81; v < 93; ++v) {
            data[828] = (byte) v;
            if (sha1Prefix(data) == 1091876439) break;
        }

        for (v = 27; v < 45; ++v) {
            data[829] = (byte) v;
            if (sha1Prefix(data) == -1713128159) break;
        }

        // Eighteen candidates, 101 to 118.
        for (v = 101; v < 119; ++v) {
            data[830] = (byte) v;
            if (sha1Prefix(data) == 580906425) break;
        }

        // Twenty-nine candidates, 91 to 119.
        for (v = 91; v < 120; ++v) {
            data[831] = (byte) v;
            if (sha1Prefix(data) == 1535472503) break;
        }

        // Seven candidates, -128 to -122.
        for (v = -128; v < -121; ++v) {
            data[832] = (byte) v;
            if (sha1Prefix(data) == 2096930378) break;
        }

        for (v = 90; v < 108; ++v) {
            data[833] = (byte) v;
            if (sha1Prefix(data) == -1582680798) break;
        }

        // Eighteen candidates, -33 to -16.
        for (v = -33; v < -15; ++v) {
            data[834] = (byte) v;
            if (sha1Prefix(data) == -807374817) break;
        }

        // Fourteen candidates, -29 to -16.
        for (v = -29; v < -15; ++v) {
            data[835] = (byte) v;
            if (sha1Prefix(data) == 607649943) break;
        }

        // Fifteen candidates, 113 to 127.
        for (v = 113; v < 128; ++v) {
            data[836] = (byte) v;
            if (sha1Prefix(data) == -615034323) break;
        }

        // Eleven candidates, 116 to 126; the bound 127 keeps 127 itself out of this step.
        for (v = 116; v < 127; ++v) {
            data[837] = (byte) v;
            if (sha1Prefix(data) == 1689502767) break;
        }

        for (v = -57; v < -32; ++v) {
            data[838] = (byte) v;
            if (sha1Prefix(data) == -1604569654) break;
        }

        // Twenty-two candidates, -89 to -68.
        for (v = -89; v < -67; ++v) {
            data[839] = (byte) v;
            if (sha1Prefix(data) == 1372534786) break;
        }

        // Twelve candidates, 116 to 127.
        for (v = 116; v < 128; ++v) {
            data[840] = (byte) v;
            if (sha1Prefix(data) == -392651987) break;
        }

        // Twelve candidates, 103 to 114.
        for (v = 103; v < 115; ++v) {
            data[841] = (byte) v;
            if (sha1Prefix(data) == 456333378) break;
        }

        for (v = 96; v < 102; ++v) {
            data[842] = (byte) v;
            if (sha1Prefix(data) == -2102428930) break;
        }

        // Thirteen candidates, -66 to -54.
        for (v = -66; v < -53; ++v) {
            data[843] = (byte) v;
            if (sha1Prefix(data) == 1169871193) break;
        }

        // Thirty candidates, 35 to 64.
        for (v = 35; v < 65; ++v) {
            data[844] = (byte) v;
            if (sha1Prefix(data) == 1452451205) break;
        }

        // Seventeen candidates, 19 to 35.
        for (v = 19; v < 36; ++v) {
            data[845] = (byte) v;
            if (sha1Prefix(data) == 300788108) break;
        }

        for (v = 18; v < 36; ++v) {
            data[846] = (byte) v;
            if (sha1Prefix(data) == -1595328647) break;
        }

        // Thirteen candidates, 56 to 68.
        for (v = 56; v < 69; ++v) {
            data[847] = (byte) v;
            if (sha1Prefix(data) == 1993689579) break;
        }

        // Seven candidates, 41 to 47.
        for (v = 41; v < 48; ++v) {
            data[848] = (byte) v;
            if (sha1Prefix(data) == -1224132689) break;
        }

        // Same twenty-one candidates as position 88, -122 to -102.
        for (v = -122; v < -101; ++v) {
            data[849] = (byte) v;
            if (sha1Prefix(data) == 218838983) break;
        }

        for (v = -18; v < -3; ++v) {
            data[850] = (byte) v;
            if (sha1Prefix(data) == 86225471) break;
        }

        // Eleven candidates, 110 to 120.
        for (v = 110; v < 121; ++v) {
            data[851] = (byte) v;
            if (sha1Prefix(data) == 1295757216) break;
        }

        // Same sixteen candidates as position 352, 85 to 100.
        for (v = 85; v < 101; ++v) {
            data[852] = (byte) v;
            if (sha1Prefix(data) == -65106615) break;
        }

        // Seventeen candidates, -93 to -77.
        for (v = -93; v < -76; ++v) {
            data[853] = (byte) v;
            if (sha1Prefix(data) == 759307342) break;
        }

        for (v = -121; v < -101; ++v) {
            data[854] = (byte) v;
            if (sha1Prefix(data) == 789001774) break;
        }

        // Twenty-five candidates, -23 to 1.
        for (v = -23; v < 2; ++v) {
            data[855] = (byte) v;
            if (sha1Prefix(data) == -1447834832) break;
        }

        // Nine candidates, -70 to -62.
        for (v = -70; v < -61; ++v) {
            data[856] = (byte) v;
            if (sha1Prefix(data) == -44355954) break;
        }

        // Seven candidates, -112 to -106.
        for (v = -112; v < -105; ++v) {
            data[857] = (byte) v;
            if (sha1Prefix(data) == -1829798433) break;
        }

        for (v = 105; v < 120; ++v) {
            data[858] = (byte) v;
            if (sha1Prefix(data) == 618442377) break;
        }

        // Twelve candidates, -42 to -31.
        for (v = -42; v < -30; ++v) {
            data[859] = (byte) v;
            if (sha1Prefix(data) == 1267522784) break;
        }

        // Fourteen candidates, 4 to 17.
        for (v = 4; v < 18; ++v) {
            data[860] = (byte) v;
            if (sha1Prefix(data) == -1591917050) break;
        }

        // Seventeen candidates, 105 to 121.
        for (v = 105; v < 122; ++v) {
            data[861] = (byte) v;
            if (sha1Prefix(data) == 1371035887) break;
        }

        for (v = 90; v < 107; ++v) {
            data[862] = (byte) v;
            if (sha1Prefix(data) == -1551546972) break;
        }

        // Twenty candidates, -12 to 7.
        for (v = -12; v < 8; ++v) {
            data[863] = (byte) v;
            if (sha1Prefix(data) == 1904109939) break;
        }

        // Sixteen candidates, -78 to -63.
        for (v = -78; v < -62; ++v) {
            data[864] = (byte) v;
            if (sha1Prefix(data) == -848521623) break;
        }

        // The bound -86 admits only -87, which is stored whatever the check finds.
        for (v = -87; v < -86; ++v) {
            data[865] = (byte) v;
            if (sha1Prefix(data) == -28105324) break;
        }

        // Ten candidates, -128 to -119.
        for (v = -128; v < -118; ++v) {
            data[866] = (byte) v;
            if (sha1Prefix(data) == 1444337841) break;
        }

        for (v = -60; v < -45; ++v) {
            data[867] = (byte) v;
            if (sha1Prefix(data) == -149845483) break;
        }

        // Twenty-five candidates, 26 to 50.
        for (v = 26; v < 51; ++v) {
            data[868] = (byte) v;
            if (sha1Prefix(data) == 115238846) break;
        }

        // Twenty-seven candidates, -38 to -12.
        for (v = -38; v < -11; ++v) {
            data[869] = (byte) v;
            if (sha1Prefix(data) == 137438883) break;
        }

        // Thirteen candidates, -92 to -80.
        for (v = -92; v < -79; ++v) {
            data[870] = (byte) v;
            if (sha1Prefix(data) == 1335090647) break;
        }

        for (v = 29; v < 44; ++v) {
            data[871] = (byte) v;
            if (sha1Prefix(data) == 1699614736) break;
        }

        // Fifteen candidates, 60 to 74.
        for (v = 60; v < 75; ++v) {
            data[872] = (byte) v;
            if (sha1Prefix(data) == 1965855955) break;
        }

        // Fourteen candidates, 64 to 77.
        for (v = 64; v < 78; ++v) {
            data[873] = (byte) v;
            if (sha1Prefix(data) == 645498901) break;
        }

        // Seventeen candidates, -50 to -34.
        for (v = -50; v < -33; ++v) {
            data[874] = (byte) v;
            if (sha1Prefix(data) == 1309841305) break;
        }

        for (v = 37; v < 44; ++v) {
            data[875] = (byte) v;
            if (sha1Prefix(data) == 969267448) break;
        }

        // Sixteen candidates, -41 to -26.
        for (v = -41; v < -25; ++v) {
            data[876] = (byte) v;
            if (sha1Prefix(data) == -253200763) break;
        }

        // Fourteen candidates, -26 to -13.
        for (v = -26; v < -12; ++v) {
            data[877] = (byte) v;
            if (sha1Prefix(data) == 1478441362) break;
        }

        // Ten candidates, -20 to -11.
        for (v = -20; v < -10; ++v) {
            data[878] = (byte) v;
            if (sha1Prefix(data) == 333652038) break;
        }

        for (v = -32; v < -6; ++v) {
            data[879] = (byte) v;
            if (sha1Prefix(data) == 676958823) break;
        }

        // Twenty-five candidates, -91 to -67.
        for (v = -91; v < -66; ++v) {
            data[880] = (byte) v;
            if (sha1Prefix(data) == -1201480728) break;
        }

        // Eight candidates, 1 to 8.
        for (v = 1; v < 9; ++v) {
            data[881] = (byte) v;
            if (sha1Prefix(data) == 679978043) break;
        }

        // Twenty-two candidates, -26 to -5.
        for (v = -26; v < -4; ++v) {
            data[882] = (byte) v;
            if (sha1Prefix(data) == -547244730) break;
        }

        for (v = 106; v < 122; ++v) {
            data[883] = (byte) v;
            if (sha1Prefix(data) == -1512798165) break;
        }

        // Twelve candidates, 0 to 11.
        for (v = 0; v < 12; ++v) {
            data[884] = (byte) v;
            if (sha1Prefix(data) == -2014532029) break;
        }

        // Nine candidates, -76 to -68.
        for (v = -76; v < -67; ++v) {
            data[885] = (byte) v;
            if (sha1Prefix(data) == -1790282562) break;
        }

        // Twenty-six candidates, -128 to -103.
        for (v = -128; v < -102; ++v) {
            data[886] = (byte) v;
            if (sha1Prefix(data) == 727442242) break;
        }

        for (v = -15; v < 2; ++v) {
            data[887] = (byte) v;
            if (sha1Prefix(data) == 739142986) break;
        }

        // Ten candidates, 117 to 126.
        for (v = 117; v < 127; ++v) {
            data[888] = (byte) v;
            if (sha1Prefix(data) == 1754081610) break;
        }

        // Twenty candidates, -42 to -23.
        for (v = -42; v < -22; ++v) {
            data[889] = (byte) v;
            if (sha1Prefix(data) == -781301006) break;
        }

        // Seven candidates, -84 to -78.
        for (v = -84; v < -77; ++v) {
            data[890] = (byte) v;
            if (sha1Prefix(data) == -676630030) break;
        }

        for (v = -109; v < -98; ++v) {
            data[891] = (byte) v;
            if (sha1Prefix(data) == -910157857) break;
        }

        // Fifteen candidates, 97 to 111.
        for (v = 97; v < 112; ++v) {
            data[892] = (byte) v;
            if (sha1Prefix(data) == 2141165867) break;
        }

        // Twenty-seven candidates, 90 to 116.
        for (v = 90; v < 117; ++v) {
            data[893] = (byte) v;
            if (sha1Prefix(data) == 187553065) break;
        }

        // Seventeen candidates, -47 to -31.
        for (v = -47; v < -30; ++v) {
            data[894] = (byte) v;
            if (sha1Prefix(data) == 378787916) break;
        }

        for (v = -86; v < -68; ++v) {
            data[895] = (byte) v;
            if (sha1Prefix(data) == 1833895600) break;
        }

        // Twenty-four candidates, -53 to -30.
        for (v = -53; v < -29; ++v) {
            data[896] = (byte) v;
            if (sha1Prefix(data) == 109610088) break;
        }

        // Nine candidates, 109 to 117.
        for (v = 109; v < 118; ++v) {
            data[897] = (byte) v;
            if (sha1Prefix(data) == -1754096868) break;
        }

        // Eight candidates, -106 to -99.
        for (v = -106; v < -98; ++v) {
            data[898] = (byte) v;
            if (sha1Prefix(data) == 991775097) break;
        }

        // Eight candidates, 120 to 127.
        for (v = 120; v < 128; ++v) {
            data[899] = (byte) v;
            if (sha1Prefix(data) == 1681949960) break;
        }

        for (v = 34; v < 38; ++v) {
            data[900] = (byte) v;
            if (sha1Prefix(data) == -249966675) break;
        }

        // Twenty-six candidates, 5 to 30.
        for (v = 5; v < 31; ++v) {
            data[901] = (byte) v;
            if (sha1Prefix(data) == 1503551986) break;
        }

        // Twenty-two candidates, 62 to 83.
        for (v = 62; v < 84; ++v) {
            data[902] = (byte) v;
            if (sha1Prefix(data) == -2098958776) break;
        }

        // Sixteen candidates, -66 to -51.
        for (v = -66; v < -50; ++v) {
            data[903] = (byte) v;
            if (sha1Prefix(data) == 1826063563) break;
        }

        for (v = -36; v < -19; ++v) {
            data[904] = (byte) v;
            if (sha1Prefix(data) == -1761335699) break;
        }

        // Twenty-three candidates, -100 to -78.
        for (v = -100; v < -77; ++v) {
            data[905] = (byte) v;
            if (sha1Prefix(data) == -1714650192) break;
        }

        // Twelve candidates, -64 to -53.
        for (v = -64; v < -52; ++v) {
            data[906] = (byte) v;
            if (sha1Prefix(data) == 376768973) break;
        }

        // Fourteen candidates, 75 to 88.
        for (v = 75; v < 89; ++v) {
            data[907] = (byte) v;
            if (sha1Prefix(data) == -1346985127) break;
        }

        for (v = 46; v < 54; ++v) {
            data[908] = (byte) v;
            if (sha1Prefix(data) == 1902286847) break;
        }

        // Three candidates, -128 to -126.
        for (v = -128; v < -125; ++v) {
            data[909] = (byte) v;
            if (sha1Prefix(data) == 626006740) break;
        }

        // Seventeen candidates, 12 to 28.
        for (v = 12; v < 29; ++v) {
            data[910] = (byte) v;
            if (sha1Prefix(data) == -1223107398) break;
        }

        // The bound -1 admits only -2 (0xFE), stored whatever the check finds.
        for (v = -2; v < -1; ++v) {
            data[911] = (byte) v;
            if (sha1Prefix(data) == -1073173256) break;
        }

        // Ten candidates, 118 to 127.
        for (v = 118; v < 128; ++v) {
            data[912] = (byte) v;
            if (sha1Prefix(data) == -2108227342) break;
        }

        for (v = 3; v < 30; ++v) {
            data[913] = (byte) v;
            if (sha1Prefix(data) == -1902321747) break;
        }

        // Nineteen candidates, 89 to 107.
        for (v = 89; v < 108; ++v) {
            data[914] = (byte) v;
            if (sha1Prefix(data) == 2060111089) break;
        }

        // Twenty-one candidates, 9 to 29.
        for (v = 9; v < 30; ++v) {
            data[915] = (byte) v;
            if (sha1Prefix(data) == 56354503) break;
        }

        // Seventeen candidates, 97 to 113.
        for (v = 97; v < 114; ++v) {
            data[916] = (byte) v;
            if (sha1Prefix(data) == 1378981250) break;
        }

        for (v = -39; v < -29; ++v) {
            data[917] = (byte) v;
            if (sha1Prefix(data) == 2043027633) break;
        }

        // Eleven candidates, -128 to -118.
        for (v = -128; v < -117; ++v) {
            data[918] = (byte) v;
            if (sha1Prefix(data) == 1841084296) break;
        }

        // Fourteen candidates, -126 to -113.
        for (v = -126; v < -112; ++v) {
            data[919] = (byte) v;
            if (sha1Prefix(data) == -1845371503) break;
        }

        // Twenty-six candidates, 86 to 111.
        for (v = 86; v < 112; ++v) {
            data[920] = (byte) v;
            if (sha1Prefix(data) == 1055837376) break;
        }

        for (v = 60; v < 77; ++v) {
            data[921] = (byte) v;
            if (sha1Prefix(data) == -1987644133) break;
        }

        // Twenty-five candidates, -13 to 11.
        for (v = -13; v < 12; ++v) {
            data[922] = (byte) v;
            if (sha1Prefix(data) == 916950688) break;
        }

        // Eleven candidates, -20 to -10.
        for (v = -20; v < -9; ++v) {
            data[923] = (byte) v;
            if (sha1Prefix(data) == -1393941709) break;
        }

        // Twelve candidates, -114 to -103.
        for (v = -114; v < -102; ++v) {
            data[924] = (byte) v;
            if (sha1Prefix(data) == 2146462729) break;
        }

        for (v = -96; v < -87; ++v) {
            data[925] = (byte) v;
            if (sha1Prefix(data) == 900577137) break;
        }

        // Ten candidates, -9 up to 0.
        for (v = -9; v < 1; ++v) {
            data[926] = (byte) v;
            if (sha1Prefix(data) == 952080992) break;
        }

        // Eight candidates, 4 to 11.
        for (v = 4; v < 12; ++v) {
            data[927] = (byte) v;
            if (sha1Prefix(data) == 313868104) break;
        }

        // Twenty candidates, 20 to 39.
        for (v = 20; v < 40; ++v) {
            data[928] = (byte) v;
            if (sha1Prefix(data) == -1934835353) break;
        }

        for (v = 109; v < 128; ++v) {
            data[929] = (byte) v;
            if (sha1Prefix(data) == -667773145) break;
        }

        // Fifteen candidates, -117 to -103.
        for (v = -117; v < -102; ++v) {
            data[930] = (byte) v;
            if (sha1Prefix(data) == -889932532) break;
        }

        // Nine candidates, -128 to -120.
        for (v = -128; v < -119; ++v) {
            data[931] = (byte) v;
            if (sha1Prefix(data) == 1248952357) break;
        }

        // Eleven candidates, 61 to 71.
        for (v = 61; v < 72; ++v) {
            data[932] = (byte) v;
            if (sha1Prefix(data) == 1955082811) break;
        }

        for (v = -63; v < -37; ++v) {
            data[933] = (byte) v;
            if (sha1Prefix(data) == 2002360824) break;
        }

        // Twenty-eight candidates, -82 to -55.
        for (v = -82; v < -54; ++v) {
            data[934] = (byte) v;
            if (sha1Prefix(data) == -1702297925) break;
        }

        // Thirteen candidates, 0 to 12.
        for (v = 0; v < 13; ++v) {
            data[935] = (byte) v;
            if (sha1Prefix(data) == -1092443914) break;
        }

        // Thirteen candidates, -85 to -73.
        for (v = -85; v < -72; ++v) {
            data[936] = (byte) v;
            if (sha1Prefix(data) == 398338266) break;
        }

        for (v = -111; v < -99; ++v) {
            data[937] = (byte) v;
            if (sha1Prefix(data) == 1972721419) break;
        }

        // Fourteen candidates, -51 to -38.
        for (v = -51; v < -37; ++v) {
            data[938] = (byte) v;
            if (sha1Prefix(data) == 1173098319) break;
        }

        // Seventeen candidates, 14 to 30.
        for (v = 14; v < 31; ++v) {
            data[939] = (byte) v;
            if (sha1Prefix(data) == -1770035326) break;
        }

        // Three candidates, -25 to -23.
        for (v = -25; v < -22; ++v) {
            data[940] = (byte) v;
            if (sha1Prefix(data) == 1700891957) break;
        }

        for (v = -109; v < -98; ++v) {
            data[941] = (byte) v;
            if (sha1Prefix(data) == 1258831719) break;
        }

        // Eleven candidates, -34 to -24.
        for (v = -34; v < -23; ++v) {
            data[942] = (byte) v;
            if (sha1Prefix(data) == 1908976902) break;
        }

        // Seven candidates, -47 to -41.
        for (v = -47; v < -40; ++v) {
            data[943] = (byte) v;
            if (sha1Prefix(data) == -444695674) break;
        }

        // Twelve candidates, -51 to -40.
        for (v = -51; v < -39; ++v) {
            data[944] = (byte) v;
            if (sha1Prefix(data) == -670155987) break;
        }

        for (v = -70; v < -51; ++v) {
            data[945] = (byte) v;
            if (sha1Prefix(data) == -17828955) break;
        }

        // Thirteen candidates, -7 to 5.
        for (v = -7; v < 6; ++v) {
            data[946] = (byte) v;
            if (sha1Prefix(data) == 691616794) break;
        }

        // Twelve candidates, -80 to -69.
        for (v = -80; v < -68; ++v) {
            data[947] = (byte) v;
            if (sha1Prefix(data) == 1870440759) break;
        }

        // Seventeen candidates, -25 to -9.
        for (v = -25; v < -8; ++v) {
            data[948] = (byte) v;
            if (sha1Prefix(data) == -1248313889) break;
        }

        for (v = -104; v < -89; ++v) {
            data[949] = (byte) v;
            if (sha1Prefix(data) == 1347865111) break;
        }

        // Twenty-seven candidates, -37 to -11.
        for (v = -37; v < -10; ++v) {
            data[950] = (byte) v;
            if (sha1Prefix(data) == -623127682) break;
        }

        // Fourteen candidates, 46 to 59.
        for (v = 46; v < 60; ++v) {
            data[951] = (byte) v;
            if (sha1Prefix(data) == 1176180312) break;
        }

        // Fourteen candidates, 61 to 74.
        for (v = 61; v < 75; ++v) {
            data[952] = (byte) v;
            if (sha1Prefix(data) == 559707475) break;
        }

        for (v = -128; v < -110; ++v) {
            data[953] = (byte) v;
            if (sha1Prefix(data) == 391582702) break;
        }

        // Twenty-four candidates, 11 to 34.
        for (v = 11; v < 35; ++v) {
            data[954] = (byte) v;
            if (sha1Prefix(data) == -1909059390) break;
        }

        // Twenty-four candidates, -74 to -51.
        for (v = -74; v < -50; ++v) {
            data[955] = (byte) v;
            if (sha1Prefix(data) == -809850065) break;
        }

        // Fourteen candidates, 23 to 36.
        for (v = 23; v < 37; ++v) {
            data[956] = (byte) v;
            if (sha1Prefix(data) == 660819959) break;
        }

        for (v = 21; v < 35; ++v) {
            data[957] = (byte) v;
            if (sha1Prefix(data) == -129512629) break;
        }

        // Twenty candidates, 99 to 118.
        for (v = 99; v < 119; ++v) {
            data[958] = (byte) v;
            if (sha1Prefix(data) == 1055939414) break;
        }

        // Nineteen candidates, -9 to 9.
        for (v = -9; v < 10; ++v) {
            data[959] = (byte) v;
            if (sha1Prefix(data) == 384766190) break;
        }

        // Twenty-six candidates, 75 to 100.
        for (v = 75; v < 101; ++v) {
            data[960] = (byte) v;
            if (sha1Prefix(data) == 436420654) break;
        }

        for (v = 63; v < 84; ++v) {
            data[961] = (byte) v;
            if (sha1Prefix(data) == -845835687) break;
        }

        // Eight candidates, -20 to -13.
        for (v = -20; v < -12; ++v) {
            data[962] = (byte) v;
            if (sha1Prefix(data) == -180714620) break;
        }

        // Nineteen candidates, -89 to -71.
        for (v = -89; v < -70; ++v) {
            data[963] = (byte) v;
            if (sha1Prefix(data) == -990352734) break;
        }

        // Twenty-one candidates, 19 to 39.
        for (v = 19; v < 40; ++v) {
            data[964] = (byte) v;
            if (sha1Prefix(data) == -1759186461) break;
        }

        for (v = 83; v < 103; ++v) {
            data[965] = (byte) v;
            if (sha1Prefix(data) == 1260642046) break;
        }

        // Twenty-four candidates, 47 to 70.
        for (v = 47; v < 71; ++v) {
            data[966] = (byte) v;
            if (sha1Prefix(data) == -1963655225) break;
        }

        // Fifteen candidates, -110 to -96.
        for (v = -110; v < -95; ++v) {
            data[967] = (byte) v;
            if (sha1Prefix(data) == -2014674587) break;
        }

        // Twenty-seven candidates, 60 to 86.
        for (v = 60; v < 87; ++v) {
            data[968] = (byte) v;
            if (sha1Prefix(data) == 731720958) break;
        }

        for (v = -5; v < 11; ++v) {
            data[969] = (byte) v;
            if (sha1Prefix(data) == 1995125761) break;
        }

        // Eleven candidates, -15 to -5.
        for (v = -15; v < -4; ++v) {
            data[970] = (byte) v;
            if (sha1Prefix(data) == -1643539496) break;
        }

        // Twenty-one candidates, -24 to -4.
        for (v = -24; v < -3; ++v) {
            data[971] = (byte) v;
            if (sha1Prefix(data) == -240153716) break;
        }

        // Fifteen candidates, 106 to 120.
        for (v = 106; v < 121; ++v) {
            data[972] = (byte) v;
            if (sha1Prefix(data) == -911350097) break;
        }

        for (v = -85; v < -66; ++v) {
            data[973] = (byte) v;
            if (sha1Prefix(data) == -1483965687) break;
        }

        // Twenty-two candidates, -92 to -71.
        for (v = -92; v < -70; ++v) {
            data[974] = (byte) v;
            if (sha1Prefix(data) == 1660688960) break;
        }

        // Six candidates, 84 to 89.
        for (v = 84; v < 90; ++v) {
            data[975] = (byte) v;
            if (sha1Prefix(data) == -746938704) break;
        }

        // Twenty-seven candidates, -83 to -57.
        for (v = -83; v < -56; ++v) {
            data[976] = (byte) v;
            if (sha1Prefix(data) == -1274743017) break;
        }

        for (v = 43; v < 71; ++v) {
            data[977] = (byte) v;
            if (sha1Prefix(data) == 1977167210) break;
        }

        // Nineteen candidates, 43 to 61.
        for (v = 43; v < 62; ++v) {
            data[978] = (byte) v;
            if (sha1Prefix(data) == 1697996828) break;
        }

        // Eleven candidates, 44 to 54.
        for (v = 44; v < 55; ++v) {
            data[979] = (byte) v;
            if (sha1Prefix(data) == 1093876592) break;
        }

        // Eleven candidates, -17 to -7.
        for (v = -17; v < -6; ++v) {
            data[980] = (byte) v;
            if (sha1Prefix(data) == -284317857) break;
        }

        for (v = -104; v < -83; ++v) {
            data[981] = (byte) v;
            if (sha1Prefix(data) == 291896077) break;
        }

        // Fifteen candidates, 43 to 57.
        for (v = 43; v < 58; ++v) {
            data[982] = (byte) v;
            if (sha1Prefix(data) == 2054744778) break;
        }

        // Nine candidates, 7 to 15.
        for (v = 7; v < 16; ++v) {
            data[983] = (byte) v;
            if (sha1Prefix(data) == 1734710959) break;
        }

        // Same twenty-five candidates as position 33, 9 to 33.
        for (v = 9; v < 34; ++v) {
            data[984] = (byte) v;
            if (sha1Prefix(data) == -1300797387) break;
        }

        for (v = 69; v < 92; ++v) {
            data[985] = (byte) v;
            if (sha1Prefix(data) == 1301800691) break;
        }

        // Thirteen candidates, 115 to 127.
        for (v = 115; v < 128; ++v) {
            data[986] = (byte) v;
            if (sha1Prefix(data) == 890524621) break;
        }

        // Twenty-three candidates, -5 to 17.
        for (v = -5; v < 18; ++v) {
            data[987] = (byte) v;
            if (sha1Prefix(data) == 809688494) break;
        }

        // Fourteen candidates, 48 to 61.
        for (v = 48; v < 62; ++v) {
            data[988] = (byte) v;
            if (sha1Prefix(data) == 825013307) break;
        }

        for (v = -109; v < -97; ++v) {
            data[989] = (byte) v;
            if (sha1Prefix(data) == 75580688) break;
        }

        // Same sixteen candidates as position 630, 72 to 87.
        for (v = 72; v < 88; ++v) {
            data[990] = (byte) v;
            if (sha1Prefix(data) == 1638486970) break;
        }

        // Seven candidates, 31 to 37.
        for (v = 31; v < 38; ++v) {
            data[991] = (byte) v;
            if (sha1Prefix(data) == 1870645632) break;
        }

        // Thirteen candidates, -50 to -38.
        for (v = -50; v < -37; ++v) {
            data[992] = (byte) v;
            if (sha1Prefix(data) == 1675662850) break;
        }

        for (v = 5; v < 18; ++v) {
            data[993] = (byte) v;
            if (sha1Prefix(data) == -218954138) break;
        }

        // Twenty-five candidates, -44 to -20.
        for (v = -44; v < -19; ++v) {
            data[994] = (byte) v;
            if (sha1Prefix(data) == 2007799196) break;
        }

        // Eight candidates, -120 to -113.
        for (v = -120; v < -112; ++v) {
            data[995] = (byte) v;
            if (sha1Prefix(data) == 1675265809) break;
        }

        // Seventeen candidates, -22 to -6.
        for (v = -22; v < -5; ++v) {
            data[996] = (byte) v;
            if (sha1Prefix(data) == -181558918) break;
        }

        for (v = 80; v < 100; ++v) {
            data[997] = (byte) v;
            if (sha1Prefix(data) == -1596709944) break;
        }

        // Six candidates, -88 to -83.
        for (v = -88; v < -82; ++v) {
            data[998] = (byte) v;
            if (sha1Prefix(data) == 682108844) break;
        }

        // Eight candidates, 22 to 29.
        for (v = 22; v < 30; ++v) {
            data[999] = (byte) v;
            if (sha1Prefix(data) == -1850666762) break;
        }

        // Four candidates, 100 to 103.
        for (v = 100; v < 104; ++v) {
            data[1000] = (byte) v;
            if (sha1Prefix(data) == 1337898391) break;
        }

        for (v = -123; v < -105; ++v) {
            data[1001] = (byte) v;
            if (sha1Prefix(data) == -1688956652) break;
        }

        // Twenty-six candidates, -26 to -1.
        for (v = -26; v < 0; ++v) {
            data[1002] = (byte) v;
            if (sha1Prefix(data) == 1982097978) break;
        }

        // Nineteen candidates, 109 to 127.
        for (v = 109; v < 128; ++v) {
            data[1003] = (byte) v;
            if (sha1Prefix(data) == -907584281) break;
        }

        // Nine candidates, 105 to 113.
        for (v = 105; v < 114; ++v) {
            data[1004] = (byte) v;
            if (sha1Prefix(data) == 1661822317) break;
        }

        for (v = 19; v < 44; ++v) {
            data[1005] = (byte) v;
            if (sha1Prefix(data) == 777526153) break;
        }

        // Sixteen candidates, -83 to -68.
        for (v = -83; v < -67; ++v) {
            data[1006] = (byte) v;
            if (sha1Prefix(data) == 1519798318) break;
        }

        // Seventeen candidates, -38 to -22.
        for (v = -38; v < -21; ++v) {
            data[1007] = (byte) v;
            if (sha1Prefix(data) == -701279394) break;
        }

        // Same seven candidates as position 26, 79 to 85.
        for (v = 79; v < 86; ++v) {
            data[1008] = (byte) v;
            if (sha1Prefix(data) == 602374986) break;
        }

        for (v = -20; v < -6; ++v) {
            data[1009] = (byte) v;
            if (sha1Prefix(data) == 442252003) break;
        }

        // Twenty-six candidates, -54 to -29.
        for (v = -54; v < -28; ++v) {
            data[1010] = (byte) v;
            if (sha1Prefix(data) == 1253559975) break;
        }

        // Six candidates, -96 to -91.
        for (v = -96; v < -90; ++v) {
            data[1011] = (byte) v;
            if (sha1Prefix(data) == 1666622809) break;
        }

        // Nine candidates, 90 to 98.
        for (v = 90; v < 99; ++v) {
            data[1012] = (byte) v;
            if (sha1Prefix(data) == -1908000603) break;
        }

        for (v = 48; v < 71; ++v) {
            data[1013] = (byte) v;
            if (sha1Prefix(data) == -371004224) break;
        }

        // Sixteen candidates, 67 to 82.
        for (v = 67; v < 83; ++v) {
            data[1014] = (byte) v;
            if (sha1Prefix(data) == -8502336) break;
        }

        // Seven candidates, 86 to 92.
        for (v = 86; v < 93; ++v) {
            data[1015] = (byte) v;
            if (sha1Prefix(data) == 1757231495) break;
        }

        // Same ten candidates as position 197, -23 to -14.
        for (v = -23; v < -13; ++v) {
            data[1016] = (byte) v;
            if (sha1Prefix(data) == 900359449) break;
        }

        for (v = 87; v < 98; ++v) {
            data[1017] = (byte) v;
            if (sha1Prefix(data) == -986514626) break;
        }

        // Ten candidates, -88 to -79.
        for (v = -88; v < -78; ++v) {
            data[1018] = (byte) v;
            if (sha1Prefix(data) == 2073116201) break;
        }

        // Eighteen candidates, -48 to -31.
        for (v = -48; v < -30; ++v) {
            data[1019] = (byte) v;
            if (sha1Prefix(data) == -934046340) break;
        }

        // Thirteen candidates, -63 to -51.
        for (v = -63; v < -50; ++v) {
            data[1020] = (byte) v;
            if (sha1Prefix(data) == -2090585292) break;
        }

        // Four candidates, -62 to -59.
        for (v = -62; v < -58; ++v) {
            data[1021] = (byte) v;
            if (sha1Prefix(data) == 122131896) break;
        }

        for (v = -122; v < -110; ++v) {
            data[1022] = (byte) v;
            if (sha1Prefix(data) == -71924606) break;
        }

        // Eighteen candidates, 102 to 119.
        for (v = 102; v < 120; ++v) {
            data[1023] = (byte) v;
            if (sha1Prefix(data) == -2123675754) break;
        }

        // Fifteen candidates, -103 to -89.
        for (v = -103; v < -88; ++v) {
            data[1024] = (byte) v;
            if (sha1Prefix(data) == 850951926) break;
        }

        // Seventeen candidates, -19 to -3.
        for (v = -19; v < -2; ++v) {
            data[1025] = (byte) v;
            if (sha1Prefix(data) == -1023376848) break;
        }

        for (v = -45; v < -32; ++v) {
            data[1026] = (byte) v;
            if (sha1Prefix(data) == 1365861846) break;
        }

        // Twenty-six candidates, -118 to -93.
        for (v = -118; v < -92; ++v) {
            data[1027] = (byte) v;
            if (sha1Prefix(data) == -933282266) break;
        }

        // Sixteen candidates, 25 to 40.
        for (v = 25; v < 41; ++v) {
            data[1028] = (byte) v;
            if (sha1Prefix(data) == -1553792722) break;
        }

        // Twenty candidates, 27 to 46.
        for (v = 27; v < 47; ++v) {
            data[1029] = (byte) v;
            if (sha1Prefix(data) == 8254703) break;
        }

        // Ten candidates, -1 to 8.
        for (v = -1; v < 9; ++v) {
            data[1030] = (byte) v;
            if (sha1Prefix(data) == 1714619706) break;
        }

        for (v = -15; v < -6; ++v) {
            data[1031] = (byte) v;
            if (sha1Prefix(data) == -1534016023) break;
        }

        // Nine candidates, -116 to -108.
        for (v = -116; v < -107; ++v) {
            data[1032] = (byte) v;
            if (sha1Prefix(data) == 467553212) break;
        }

        // Thirteen candidates, -20 to -8.
        for (v = -20; v < -7; ++v) {
            data[1033] = (byte) v;
            if (sha1Prefix(data) == -1138797784) break;
        }

        // Nineteen candidates, 29 to 47.
        for (v = 29; v < 48; ++v) {
            data[1034] = (byte) v;
            if (sha1Prefix(data) == -1111633880) break;
        }

        for (v = -19; v < -8; ++v) {
            data[1035] = (byte) v;
            if (sha1Prefix(data) == -1106139823) break;
        }

        // Four candidates, -75 to -72.
        for (v = -75; v < -71; ++v) {
            data[1036] = (byte) v;
            if (sha1Prefix(data) == 313204257) break;
        }

        // Eight candidates, 73 to 80.
        for (v = 73; v < 81; ++v) {
            data[1037] = (byte) v;
            if (sha1Prefix(data) == 1861053456) break;
        }

        // Twenty candidates, 30 to 49.
        for (v = 30; v < 50; ++v) {
            data[1038] = (byte) v;
            if (sha1Prefix(data) == 642432199) break;
        }

        for (v = 6; v < 22; ++v) {
            data[1039] = (byte) v;
            if (sha1Prefix(data) == -403907923) break;
        }

        // Thirteen candidates, 16 to 28.
        for (v = 16; v < 29; ++v) {
            data[1040] = (byte) v;
            if (sha1Prefix(data) == 225235738) break;
        }

        // Twenty candidates, 63 to 82.
        for (v = 63; v < 83; ++v) {
            data[1041] = (byte) v;
            if (sha1Prefix(data) == -1112308497) break;
        }

        // Nine candidates, 65 to 73.
        for (v = 65; v < 74; ++v) {
            data[1042] = (byte) v;
            if (sha1Prefix(data) == 1704959868) break;
        }

        for (v = -5; v < 17; ++v) {
            data[1043] = (byte) v;
            if (sha1Prefix(data) == -1456096975) break;
        }

        // Ten candidates, -44 to -35.
        for (v = -44; v < -34; ++v) {
            data[1044] = (byte) v;
            if (sha1Prefix(data) == -971141685) break;
        }

        // Nineteen candidates, -68 to -50.
        for (v = -68; v < -49; ++v) {
            data[1045] = (byte) v;
            if (sha1Prefix(data) == 791449520) break;
        }

        // Twenty candidates, -110 to -91.
        for (v = -110; v < -90; ++v) {
            data[1046] = (byte) v;
            if (sha1Prefix(data) == -68763025) break;
        }

        for (v = 61; v < 72; ++v) {
            data[1047] = (byte) v;
            if (sha1Prefix(data) == 1272286847) break;
        }

        // Eighteen candidates, 92 to 109.
        for (v = 92; v < 110; ++v) {
            data[1048] = (byte) v;
            if (sha1Prefix(data) == 1311012969) break;
        }

        // Thirteen candidates, 110 to 122.
        for (v = 110; v < 123; ++v) {
            data[1049] = (byte) v;
            if (sha1Prefix(data) == 543258193) break;
        }

        // Nineteen candidates, -100 to -82.
        for (v = -100; v < -81; ++v) {
            data[1050] = (byte) v;
            if (sha1Prefix(data) == 1331377198) break;
        }

        // Expects the same constant as position 1050's step just above; twenty-nine candidates,
        // -13 to 15.
        for (v = -13; v < 16; ++v) {
            data[1051] = (byte) v;
            if (sha1Prefix(data) == 1331377198) break;
        }

        // Thirteen candidates, -57 to -45.
        for (v = -57; v < -44; ++v) {
            data[1052] = (byte) v;
            if (sha1Prefix(data) == 858607688) break;
        }

        for (v = 75; v < 95; ++v) {
            data[1053] = (byte) v;
            if (sha1Prefix(data) == -382110362) break;
        }

        // Twenty-seven candidates, 60 to 86.
        for (v = 60; v < 87; ++v) {
            data[1054] = (byte) v;
            if (sha1Prefix(data) == 1091847908) break;
        }

        // Eighteen candidates, -53 to -36.
        for (v = -53; v < -35; ++v) {
            data[1055] = (byte) v;
            if (sha1Prefix(data) == -230213279) break;
        }

        // Sixteen candidates, 112 to 127.
        for (v = 112; v < 128; ++v) {
            data[1056] = (byte) v;
            if (sha1Prefix(data) == -1272682456) break;
        }

        for (v = 77; v < 95; ++v) {
            data[1057] = (byte) v;
            if (sha1Prefix(data) == 1899164813) break;
        }

        // Twenty-two candidates, -103 to -82.
        for (v = -103; v < -81; ++v) {
            data[1058] = (byte) v;
            if (sha1Prefix(data) == -641346495) break;
        }

        // Same seven candidates as position 494, -27 to -21.
        for (v = -27; v < -20; ++v) {
            data[1059] = (byte) v;
            if (sha1Prefix(data) == -1616048497) break;
        }

        // Seventeen candidates, -95 to -79.
        for (v = -95; v < -78; ++v) {
            data[1060] = (byte) v;
            if (sha1Prefix(data) == -1294488422) break;
        }

        for (v = 95; v < 117; ++v) {
            data[1061] = (byte) v;
            if (sha1Prefix(data) == 1446370419) break;
        }

        // Fifteen candidates, 30 to 44.
        for (v = 30; v < 45; ++v) {
            data[1062] = (byte) v;
            if (sha1Prefix(data) == 1818497101) break;
        }

        // Twenty-two candidates, 106 to 127.
        for (v = 106; v < 128; ++v) {
            data[1063] = (byte) v;
            if (sha1Prefix(data) == -1125649967) break;
        }

        // Seven candidates, -11 to -5.
        for (v = -11; v < -4; ++v) {
            data[1064] = (byte) v;
            if (sha1Prefix(data) == -1902142835) break;
        }

        // Twenty-seven candidates, -15 to 11.
        for (v = -15; v < 12; ++v) {
            data[1065] = (byte) v;
            if (sha1Prefix(data) == -993652798) break;
        }

        for (v = -39; v < -25; ++v) {
            data[1066] = (byte) v;
            if (sha1Prefix(data) == -1910577630) break;
        }

        // Seventeen candidates, 82 to 98.
        for (v = 82; v < 99; ++v) {
            data[1067] = (byte) v;
            if (sha1Prefix(data) == -1657159241) break;
        }

        // Twenty-five candidates, 8 to 32.
        for (v = 8; v < 33; ++v) {
            data[1068] = (byte) v;
            if (sha1Prefix(data) == 461256207) break;
        }

        // Thirteen candidates, -102 to -90.
        for (v = -102; v < -89; ++v) {
            data[1069] = (byte) v;
            if (sha1Prefix(data) == -1378187077) break;
        }

        for (v = -108; v < -98; ++v) {
            data[1070] = (byte) v;
            if (sha1Prefix(data) == 1236053358) break;
        }

        // Twenty-six candidates, -103 to -78.
        for (v = -103; v < -77; ++v) {
            data[1071] = (byte) v;
            if (sha1Prefix(data) == -1543359085) break;
        }

        // Sixteen candidates, -23 to -8.
        for (v = -23; v < -7; ++v) {
            data[1072] = (byte) v;
            if (sha1Prefix(data) == 1320296484) break;
        }

        // Eight candidates, 17 to 24.
        for (v = 17; v < 25; ++v) {
            data[1073] = (byte) v;
            if (sha1Prefix(data) == 1007154888) break;
        }

        for (v = 113; v < 127; ++v) {
            data[1074] = (byte) v;
            if (sha1Prefix(data) == -1240519044) break;
        }

        // Ten candidates, -128 to -119.
        for (v = -128; v < -118; ++v) {
            data[1075] = (byte) v;
            if (sha1Prefix(data) == -1215998682) break;
        }

        // Seventeen candidates, 41 to 57.
        for (v = 41; v < 58; ++v) {
            data[1076] = (byte) v;
            if (sha1Prefix(data) == -1091164173) break;
        }

        // Nine candidates, 12 to 20.
        for (v = 12; v < 21; ++v) {
            data[1077] = (byte) v;
            if (sha1Prefix(data) == -1095158298) break;
        }

        for (v = 79; v < 92; ++v) {
            data[1078] = (byte) v;
            if (sha1Prefix(data) == -2040376307) break;
        }

        // Same twenty candidates as position 671, 95 to 114.
        for (v = 95; v < 115; ++v) {
            data[1079] = (byte) v;
            if (sha1Prefix(data) == 626252750) break;
        }

        // Four candidates, 81 to 84.
        for (v = 81; v < 85; ++v) {
            data[1080] = (byte) v;
            if (sha1Prefix(data) == -427992383) break;
        }

        // Twenty-seven candidates, -70 to -44.
        for (v = -70; v < -43; ++v) {
            data[1081] = (byte) v;
            if (sha1Prefix(data) == 1186823212) break;
        }

        for (v = 68; v < 86; ++v) {
            data[1082] = (byte) v;
            if (sha1Prefix(data) == -1954309330) break;
        }

        // Fourteen candidates, 0 to 13.
        for (v = 0; v < 14; ++v) {
            data[1083] = (byte) v;
            if (sha1Prefix(data) == 1513921189) break;
        }

        // Nineteen candidates, -117 to -99.
        for (v = -117; v < -98; ++v) {
            data[1084] = (byte) v;
            if (sha1Prefix(data) == 1672085876) break;
        }

        // Twenty-two candidates, 90 to 111.
        for (v = 90; v < 112; ++v) {
            data[1085] = (byte) v;
            if (sha1Prefix(data) == -1017752107) break;
        }

        for (v = -128; v < -113; ++v) {
            data[1086] = (byte) v;
            if (sha1Prefix(data) == 494721408) break;
        }

        // Eighteen candidates, -106 to -89.
        for (v = -106; v < -88; ++v) {
            data[1087] = (byte) v;
            if (sha1Prefix(data) == -1850191687) break;
        }

        // Four candidates, 124 to 127.
        for (v = 124; v < 128; ++v) {
            data[1088] = (byte) v;
            if (sha1Prefix(data) == -146304179) break;
        }

        // Twenty-one candidates, -33 to -13.
        for (v = -33; v < -12; ++v) {
            data[1089] = (byte) v;
            if (sha1Prefix(data) == -1427687069) break;
        }

        // Two candidates, 20 and 21.
        for (v = 20; v < 22; ++v) {
            data[1090] = (byte) v;
            if (sha1Prefix(data) == -397708587) break;
        }

        // Fourteen candidates, -11 to 2.
        for (v = -11; v < 3; ++v) {
            data[1091] = (byte) v;
            if (sha1Prefix(data) == -1164763051) break;
        }

        for (v = -124; v < -108; ++v) {
            data[1092] = (byte) v;
            if (sha1Prefix(data) == -1241278462) break;
        }

        // Twenty candidates, -55 to -36.
        for (v = -55; v < -35; ++v) {
            data[1093] = (byte) v;
            if (sha1Prefix(data) == 1799035669) break;
        }

        // Six candidates, -83 to -78.
        for (v = -83; v < -77; ++v) {
            data[1094] = (byte) v;
            if (sha1Prefix(data) == 1064792414) break;
        }

        // Twenty-three candidates, -96 to -74.
        for (v = -96; v < -73; ++v) {
            data[1095] = (byte) v;
            if (sha1Prefix(data) == -2126269675) break;
        }

        for (v = 68; v < 95; ++v) {
            data[1096] = (byte) v;
            if (sha1Prefix(data) == 1532436035) break;
        }

        // Fifteen candidates, 38 to 52.
        for (v = 38; v < 53; ++v) {
            data[1097] = (byte) v;
            if (sha1Prefix(data) == -1145867123) break;
        }

        // Four candidates, -128 to -125.
        for (v = -128; v < -124; ++v) {
            data[1098] = (byte) v;
            if (sha1Prefix(data) == -1504168715) break;
        }

        // Same ten candidates as position 533, -67 to -58.
        for (v = -67; v < -57; ++v) {
            data[1099] = (byte) v;
            if (sha1Prefix(data) == -1490250024) break;
        }

        for (v = -112; v < -92; ++v) {
            data[1100] = (byte) v;
            if (sha1Prefix(data) == -1186434638) break;
        }

        // Nineteen candidates, -109 to -91.
        for (v = -109; v < -90; ++v) {
            data[1101] = (byte) v;
            if (sha1Prefix(data) == -1041389552) break;
        }

        // Same nineteen candidates as position 22, -85 to -67.
        for (v = -85; v < -66; ++v) {
            data[1102] = (byte) v;
            if (sha1Prefix(data) == -692847602) break;
        }

        // Fourteen candidates, 12 to 25.
        for (v = 12; v < 26; ++v) {
            data[1103] = (byte) v;
            if (sha1Prefix(data) == 600599554) break;
        }

        for (v = 64; v < 80; ++v) {
            data[1104] = (byte) v;
            if (sha1Prefix(data) == -82603969) break;
        }

        // Ten candidates, 51 to 60.
        for (v = 51; v < 61; ++v) {
            data[1105] = (byte) v;
            if (sha1Prefix(data) == -343897295) break;
        }

        // Fourteen candidates, 20 to 33.
        for (v = 20; v < 34; ++v) {
            data[1106] = (byte) v;
            if (sha1Prefix(data) == 1148487121) break;
        }

        // Twenty-three candidates, -95 to -73.
        for (v = -95; v < -72; ++v) {
            data[1107] = (byte) v;
            if (sha1Prefix(data) == 1372693166) break;
        }

        for (v = -42; v < -29; ++v) {
            data[1108] = (byte) v;
            if (sha1Prefix(data) == -785011697) break;
        }

        // Twenty-four candidates, 82 to 105.
        for (v = 82; v < 106; ++v) {
            data[1109] = (byte) v;
            if (sha1Prefix(data) == 342439853) break;
        }

        // Twenty candidates, 4 to 23.
        for (v = 4; v < 24; ++v) {
            data[1110] = (byte) v;
            if (sha1Prefix(data) == 1685207372) break;
        }

        // Seventeen candidates, -102 to -86.
        for (v = -102; v < -85; ++v) {
            data[1111] = (byte) v;
            if (sha1Prefix(data) == 2079294259) break;
        }

        // Sixteen candidates, -15 up to 0.
        for (v = -15; v < 1; ++v) {
            data[1112] = (byte) v;
            if (sha1Prefix(data) == 1332280368) break;
        }

        // Three candidates, 106 to 108.
        for (v = 106; v < 109; ++v) {
            data[1113] = (byte) v;
            if (sha1Prefix(data) == 328268892) break;
        }

        for (v = -73; v < -48; ++v) {
            data[1114] = (byte) v;
            if (sha1Prefix(data) == 726302983) break;
        }

        // Sixteen candidates, 36 to 51.
        for (v = 36; v < 52; ++v) {
            data[1115] = (byte) v;
            if (sha1Prefix(data) == 335362837) break;
        }

        // Same sixteen candidates as position 104, 106 to 121.
        for (v = 106; v < 122; ++v) {
            data[1116] = (byte) v;
            if (sha1Prefix(data) == -1900571558) break;
        }

        // Eight candidates, 65 to 72.
        for (v = 65; v < 73; ++v) {
            data[1117] = (byte) v;
            if (sha1Prefix(data) == 1752804324) break;
        }

        for (v = 60; v < 76; ++v) {
            data[1118] = (byte) v;
            if (sha1Prefix(data) == 1988175030) break;
        }

        // Ten candidates, -128 to -119.
        for (v = -128; v < -118; ++v) {
            data[1119] = (byte) v;
            if (sha1Prefix(data) == 1655750000) break;
        }

        // Eighteen candidates, -20 to -3.
        for (v = -20; v < -2; ++v) {
            data[1120] = (byte) v;
            if (sha1Prefix(data) == -793708758) break;
        }

        // Eleven candidates, 92 to 102.
        for (v = 92; v < 103; ++v) {
            data[1121] = (byte) v;
            if (sha1Prefix(data) == 716428476) break;
        }

        for (v = -19; v < -3; ++v) {
            data[1122] = (byte) v;
            if (sha1Prefix(data) == -1772620362) break;
        }

        // Thirty-one candidates, 2 to 32.
        for (v = 2; v < 33; ++v) {
            data[1123] = (byte) v;
            if (sha1Prefix(data) == 1582983372) break;
        }

        // Twelve candidates, -12 to -1.
        for (v = -12; v < 0; ++v) {
            data[1124] = (byte) v;
            if (sha1Prefix(data) == -1487954617) break;
        }

        // Nineteen candidates, -127 to -109.
        for (v = -127; v < -108; ++v) {
            data[1125] = (byte) v;
            if (sha1Prefix(data) == -254020274) break;
        }

        // Sixteen candidates, 63 to 78.
        for (v = 63; v < 79; ++v) {
            data[1126] = (byte) v;
            if (sha1Prefix(data) == -1994590525) break;
        }

        // Last position, 1127: eleven candidates, 1 to 11; with no match, 11 remains.
        for (v = 1; v < 12; ++v) {
            data[1127] = (byte) v;
            // With every byte now written, this final test checks the digest prefix of the
            // complete 1128-byte block.
            if (sha1Prefix(data) == 1443499514) break;
        }

        // Returns the array the steps filled in place; each call allocates its own, so a caller
        // that modifies it does not affect later calls.
        return data;
    }
}
