/*
 * Holds the int codes that tell request replies apart. A caller passes one as what to
 * RequestBuilder.request, and both success and failure for that request arrive as a Message with
 * the same what. Each constant's value is the number in its name, except slotResult, which is 1067
 * and is the code SlotMachineActivity's onMessage handles.
 */
package com.sylato.personal.http;

/**
 * 请求结果的消息码
 */
public class ServerCategory {

    /**
     * Codes must stay distinct from each other and from any other what values the same Handler
     * receives, or one reply would be taken for another.
     */
    public static final int code1028 = 1028;
    public static final int code1029 = 1029;
    public static final int code1030 = 1030;
    public static final int code1031 = 1031;
    public static final int code1032 = 1032;
    public static final int code1033 = 1033;
    public static final int code1034 = 1034;
    public static final int code1035 = 1035;
    public static final int code1036 = 1036;
    public static final int code1037 = 1037;
    public static final int code1038 = 1038;
    public static final int code1039 = 1039;
    public static final int code1040 = 1040;
    public static final int code1041 = 1041;
    public static final int code1042 = 1042;
    public static final int code1043 = 1043;
    public static final int code1045 = 1045;
    public static final int code1046 = 1046;
    public static final int code1047 = 1047;
    public static final int code1048 = 1048;
    public static final int code1049 = 1049;
    public static final int code1050 = 1050;
    public static final int code1051 = 1051;
    public static final int code1052 = 1052;
    public static final int code1053 = 1053;
    public static final int code1054 = 1054;

    /**
     * code1002 and the later 1003 to 1027 block sit apart in the file but share one numbering
     * space with the rest; declaration order has no effect.
     */
    public static final int code1002 = 1002;

    public static final int code1080 = 1080;
    public static final int code1081 = 1081;
    public static final int code1082 = 1082;
    public static final int code1083 = 1083;
    public static final int code1084 = 1084;
    public static final int code1085 = 1085;
    public static final int code1086 = 1086;
    public static final int code1087 = 1087;
    public static final int code1088 = 1088;
    public static final int code1089 = 1089;
    public static final int code1090 = 1090;
    public static final int code1091 = 1091;
    public static final int code1092 = 1092;
    public static final int code1093 = 1093;
    public static final int code1094 = 1094;
    public static final int code1095 = 1095;
    public static final int code1096 = 1096;
    public static final int code1097 = 1097;
    public static final int code1098 = 1098;
    public static final int code1099 = 1099;
    /**
     * Same value as code1099, so replies sent with either cannot be told apart, and one switch
     * cannot use both as case labels because Java rejects duplicate constant labels.
     */
    public static final int code1099b = 1099;
    public static final int code1100 = 1100;
    public static final int code1102 = 1102;
    public static final int code1103 = 1103;
    public static final int code1104 = 1104;
    public static final int code1105 = 1105;

    /**
     * These are compile-time constants, so Java copies their values into the code that uses them;
     * changing a value means recompiling every user.
     */
    public static final int code1055 = 1055;
    public static final int code1056 = 1056;
    public static final int code1057 = 1057;
    public static final int code1058 = 1058;
    public static final int code1059 = 1059;

    public static final int code1060 = 1060;
    public static final int code1061 = 1061;
    public static final int code1062 = 1062;
    public static final int code1063 = 1063;
    public static final int code1064 = 1064;
    public static final int code1065 = 1065;
    public static final int code1066 = 1066;
    /**
     * Value 1067; the reply object it carries is read as a ComResult by
     * SlotMachineActivity.onMessage.
     */
    public static final int slotResult = 1067;

    public static final int code1068 = 1068;
    public static final int code1069 = 1069;
    public static final int code1070 = 1070;
    public static final int code1071 = 1071;

    public static final int code1072 = 1072;
    public static final int code1073 = 1073;
    public static final int code1074 = 1074;
    public static final int code1075 = 1075;
    public static final int code1076 = 1076;
    public static final int code1077 = 1077;
    /**
     * code1078a and code1078b are both 1078, with the same consequences as code1099b.
     */
    public static final int code1078a = 1078;
    public static final int code1078b = 1078;
    public static final int code1079 = 1079;
    public static final int code1003 = 1003;
    public static final int code1004 = 1004;
    public static final int code1005 = 1005;
    public static final int code1006 = 1006;
    public static final int code1007 = 1007;
    public static final int code1008 = 1008;
    public static final int code1009 = 1009;
    public static final int code1010 = 1010;
    public static final int code1011 = 1011;
    public static final int code1012 = 1012;
    public static final int code1013 = 1013;
    public static final int code1014 = 1014;
    public static final int code1015 = 1015;
    public static final int code1016 = 1016;
    public static final int code1017 = 1017;
    public static final int code1018 = 1018;
    public static final int code1019 = 1019;
    public static final int code1020 = 1020;
    public static final int code1021 = 1021;
    public static final int code1022 = 1022;
    public static final int code1023 = 1023;
    public static final int code1024 = 1024;
    public static final int code1025 = 1025;
    public static final int code1026 = 1026;
    public static final int code1027 = 1027;
}
