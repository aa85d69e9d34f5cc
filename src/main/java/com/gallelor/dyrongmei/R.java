package com.gallelor.dyrongmei;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int bottomLineColor = 2130968686;
        public static final int bottomShadowHeight = 2130968688;
        public static final int centerCustomView = 2130968735;
        public static final int centerSearchBg = 2130968736;
        public static final int centerSearchEditable = 2130968737;
        public static final int centerSearchRightType = 2130968738;
        public static final int centerSubText = 2130968739;
        public static final int centerSubTextColor = 2130968740;
        public static final int centerSubTextSize = 2130968741;
        public static final int centerText = 2130968742;
        public static final int centerTextColor = 2130968743;
        public static final int centerTextMarquee = 2130968744;
        public static final int centerTextSize = 2130968745;
        public static final int centerTextStyle = 2130968746;
        public static final int centerType = 2130968747;
        public static final int leftCustomView = 2130969231;
        public static final int leftDrawable = 2130969232;
        public static final int leftDrawablePadding = 2130969233;
        public static final int leftImageResource = 2130969234;
        public static final int leftText = 2130969235;
        public static final int leftTextColor = 2130969236;
        public static final int leftTextSize = 2130969237;
        public static final int leftTextStyle = 2130969238;
        public static final int leftType = 2130969239;
        public static final int rightCustomView = 2130969450;
        public static final int rightImageResource = 2130969451;
        public static final int rightText = 2130969452;
        public static final int rightTextColor = 2130969453;
        public static final int rightTextSize = 2130969454;
        public static final int rightType = 2130969455;
        public static final int showBottomLine = 2130969488;
        public static final int titleBarColor = 2130969730;
        public static final int titleBarHeight = 2130969731;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int dp_0 = 2131165331;
        public static final int dp_05 = 2131165332;
        public static final int dp_1 = 2131165333;
        public static final int dp_10 = 2131165334;
        public static final int dp_100 = 2131165335;
        public static final int dp_101 = 2131165336;
        public static final int dp_102 = 2131165337;
        public static final int dp_103 = 2131165338;
        public static final int dp_104 = 2131165339;
        public static final int dp_105 = 2131165340;
        public static final int dp_106 = 2131165341;
        public static final int dp_107 = 2131165342;
        public static final int dp_108 = 2131165343;
        public static final int dp_109 = 2131165344;
        public static final int dp_11 = 2131165345;
        public static final int dp_110 = 2131165346;
        public static final int dp_111 = 2131165347;
        public static final int dp_112 = 2131165348;
        public static final int dp_113 = 2131165349;
        public static final int dp_114 = 2131165350;
        public static final int dp_115 = 2131165351;
        public static final int dp_116 = 2131165352;
        public static final int dp_117 = 2131165353;
        public static final int dp_118 = 2131165354;
        public static final int dp_119 = 2131165355;
        public static final int dp_12 = 2131165356;
        public static final int dp_120 = 2131165357;
        public static final int dp_121 = 2131165358;
        public static final int dp_122 = 2131165359;
        public static final int dp_123 = 2131165360;
        public static final int dp_124 = 2131165361;
        public static final int dp_125 = 2131165362;
        public static final int dp_126 = 2131165363;
        public static final int dp_127 = 2131165364;
        public static final int dp_128 = 2131165365;
        public static final int dp_129 = 2131165366;
        public static final int dp_13 = 2131165367;
        public static final int dp_130 = 2131165368;
        public static final int dp_131 = 2131165369;
        public static final int dp_132 = 2131165370;
        public static final int dp_133 = 2131165371;
        public static final int dp_134 = 2131165372;
        public static final int dp_135 = 2131165373;
        public static final int dp_136 = 2131165374;
        public static final int dp_137 = 2131165375;
        public static final int dp_138 = 2131165376;
        public static final int dp_139 = 2131165377;
        public static final int dp_14 = 2131165378;
        public static final int dp_140 = 2131165379;
        public static final int dp_141 = 2131165380;
        public static final int dp_142 = 2131165381;
        public static final int dp_143 = 2131165382;
        public static final int dp_144 = 2131165383;
        public static final int dp_145 = 2131165384;
        public static final int dp_146 = 2131165385;
        public static final int dp_147 = 2131165386;
        public static final int dp_148 = 2131165387;
        public static final int dp_149 = 2131165388;
        public static final int dp_15 = 2131165389;
        public static final int dp_150 = 2131165390;
        public static final int dp_151 = 2131165391;
        public static final int dp_152 = 2131165392;
        public static final int dp_153 = 2131165393;
        public static final int dp_154 = 2131165394;
        public static final int dp_155 = 2131165395;
        public static final int dp_156 = 2131165396;
        public static final int dp_157 = 2131165397;
        public static final int dp_158 = 2131165398;
        public static final int dp_159 = 2131165399;
        public static final int dp_16 = 2131165400;
        public static final int dp_160 = 2131165401;
        public static final int dp_161 = 2131165402;
        public static final int dp_162 = 2131165403;
        public static final int dp_163 = 2131165404;
        public static final int dp_164 = 2131165405;
        public static final int dp_165 = 2131165406;
        public static final int dp_166 = 2131165407;
        public static final int dp_167 = 2131165408;
        public static final int dp_168 = 2131165409;
        public static final int dp_169 = 2131165410;
        public static final int dp_17 = 2131165411;
        public static final int dp_170 = 2131165412;
        public static final int dp_171 = 2131165413;
        public static final int dp_172 = 2131165414;
        public static final int dp_173 = 2131165415;
        public static final int dp_174 = 2131165416;
        public static final int dp_175 = 2131165417;
        public static final int dp_176 = 2131165418;
        public static final int dp_177 = 2131165419;
        public static final int dp_178 = 2131165420;
        public static final int dp_179 = 2131165421;
        public static final int dp_18 = 2131165422;
        public static final int dp_180 = 2131165423;
        public static final int dp_181 = 2131165424;
        public static final int dp_182 = 2131165425;
        public static final int dp_183 = 2131165426;
        public static final int dp_184 = 2131165427;
        public static final int dp_185 = 2131165428;
        public static final int dp_186 = 2131165429;
        public static final int dp_187 = 2131165430;
        public static final int dp_188 = 2131165431;
        public static final int dp_189 = 2131165432;
        public static final int dp_19 = 2131165433;
        public static final int dp_190 = 2131165434;
        public static final int dp_191 = 2131165435;
        public static final int dp_192 = 2131165436;
        public static final int dp_193 = 2131165437;
        public static final int dp_194 = 2131165438;
        public static final int dp_195 = 2131165439;
        public static final int dp_196 = 2131165440;
        public static final int dp_197 = 2131165441;
        public static final int dp_198 = 2131165442;
        public static final int dp_199 = 2131165443;
        public static final int dp_1_25 = 2131165444;
        public static final int dp_2 = 2131165445;
        public static final int dp_20 = 2131165446;
        public static final int dp_200 = 2131165447;
        public static final int dp_201 = 2131165448;
        public static final int dp_202 = 2131165449;
        public static final int dp_203 = 2131165450;
        public static final int dp_204 = 2131165451;
        public static final int dp_205 = 2131165452;
        public static final int dp_206 = 2131165453;
        public static final int dp_207 = 2131165454;
        public static final int dp_208 = 2131165455;
        public static final int dp_209 = 2131165456;
        public static final int dp_21 = 2131165457;
        public static final int dp_210 = 2131165458;
        public static final int dp_211 = 2131165459;
        public static final int dp_212 = 2131165460;
        public static final int dp_213 = 2131165461;
        public static final int dp_214 = 2131165462;
        public static final int dp_215 = 2131165463;
        public static final int dp_216 = 2131165464;
        public static final int dp_217 = 2131165465;
        public static final int dp_218 = 2131165466;
        public static final int dp_219 = 2131165467;
        public static final int dp_22 = 2131165468;
        public static final int dp_220 = 2131165469;
        public static final int dp_221 = 2131165470;
        public static final int dp_222 = 2131165471;
        public static final int dp_223 = 2131165472;
        public static final int dp_224 = 2131165473;
        public static final int dp_225 = 2131165474;
        public static final int dp_226 = 2131165475;
        public static final int dp_227 = 2131165476;
        public static final int dp_228 = 2131165477;
        public static final int dp_229 = 2131165478;
        public static final int dp_23 = 2131165479;
        public static final int dp_230 = 2131165480;
        public static final int dp_231 = 2131165481;
        public static final int dp_232 = 2131165482;
        public static final int dp_233 = 2131165483;
        public static final int dp_234 = 2131165484;
        public static final int dp_235 = 2131165485;
        public static final int dp_236 = 2131165486;
        public static final int dp_237 = 2131165487;
        public static final int dp_238 = 2131165488;
        public static final int dp_239 = 2131165489;
        public static final int dp_24 = 2131165490;
        public static final int dp_240 = 2131165491;
        public static final int dp_241 = 2131165492;
        public static final int dp_242 = 2131165493;
        public static final int dp_243 = 2131165494;
        public static final int dp_244 = 2131165495;
        public static final int dp_245 = 2131165496;
        public static final int dp_246 = 2131165497;
        public static final int dp_247 = 2131165498;
        public static final int dp_248 = 2131165499;
        public static final int dp_249 = 2131165500;
        public static final int dp_25 = 2131165501;
        public static final int dp_250 = 2131165502;
        public static final int dp_251 = 2131165503;
        public static final int dp_252 = 2131165504;
        public static final int dp_253 = 2131165505;
        public static final int dp_254 = 2131165506;
        public static final int dp_255 = 2131165507;
        public static final int dp_256 = 2131165508;
        public static final int dp_257 = 2131165509;
        public static final int dp_258 = 2131165510;
        public static final int dp_259 = 2131165511;
        public static final int dp_26 = 2131165512;
        public static final int dp_260 = 2131165513;
        public static final int dp_261 = 2131165514;
        public static final int dp_262 = 2131165515;
        public static final int dp_263 = 2131165516;
        public static final int dp_264 = 2131165517;
        public static final int dp_265 = 2131165518;
        public static final int dp_266 = 2131165519;
        public static final int dp_267 = 2131165520;
        public static final int dp_268 = 2131165521;
        public static final int dp_269 = 2131165522;
        public static final int dp_27 = 2131165523;
        public static final int dp_270 = 2131165524;
        public static final int dp_271 = 2131165525;
        public static final int dp_272 = 2131165526;
        public static final int dp_273 = 2131165527;
        public static final int dp_274 = 2131165528;
        public static final int dp_275 = 2131165529;
        public static final int dp_276 = 2131165530;
        public static final int dp_277 = 2131165531;
        public static final int dp_278 = 2131165532;
        public static final int dp_279 = 2131165533;
        public static final int dp_28 = 2131165534;
        public static final int dp_280 = 2131165535;
        public static final int dp_281 = 2131165536;
        public static final int dp_282 = 2131165537;
        public static final int dp_283 = 2131165538;
        public static final int dp_284 = 2131165539;
        public static final int dp_285 = 2131165540;
        public static final int dp_286 = 2131165541;
        public static final int dp_287 = 2131165542;
        public static final int dp_288 = 2131165543;
        public static final int dp_289 = 2131165544;
        public static final int dp_29 = 2131165545;
        public static final int dp_290 = 2131165546;
        public static final int dp_291 = 2131165547;
        public static final int dp_292 = 2131165548;
        public static final int dp_293 = 2131165549;
        public static final int dp_294 = 2131165550;
        public static final int dp_295 = 2131165551;
        public static final int dp_296 = 2131165552;
        public static final int dp_297 = 2131165553;
        public static final int dp_298 = 2131165554;
        public static final int dp_299 = 2131165555;
        public static final int dp_3 = 2131165556;
        public static final int dp_30 = 2131165557;
        public static final int dp_300 = 2131165558;
        public static final int dp_301 = 2131165559;
        public static final int dp_302 = 2131165560;
        public static final int dp_303 = 2131165561;
        public static final int dp_304 = 2131165562;
        public static final int dp_305 = 2131165563;
        public static final int dp_306 = 2131165564;
        public static final int dp_307 = 2131165565;
        public static final int dp_308 = 2131165566;
        public static final int dp_309 = 2131165567;
        public static final int dp_31 = 2131165568;
        public static final int dp_310 = 2131165569;
        public static final int dp_311 = 2131165570;
        public static final int dp_312 = 2131165571;
        public static final int dp_313 = 2131165572;
        public static final int dp_314 = 2131165573;
        public static final int dp_315 = 2131165574;
        public static final int dp_316 = 2131165575;
        public static final int dp_317 = 2131165576;
        public static final int dp_318 = 2131165577;
        public static final int dp_319 = 2131165578;
        public static final int dp_32 = 2131165579;
        public static final int dp_320 = 2131165580;
        public static final int dp_321 = 2131165581;
        public static final int dp_322 = 2131165582;
        public static final int dp_323 = 2131165583;
        public static final int dp_324 = 2131165584;
        public static final int dp_325 = 2131165585;
        public static final int dp_326 = 2131165586;
        public static final int dp_327 = 2131165587;
        public static final int dp_328 = 2131165588;
        public static final int dp_329 = 2131165589;
        public static final int dp_33 = 2131165590;
        public static final int dp_330 = 2131165591;
        public static final int dp_331 = 2131165592;
        public static final int dp_332 = 2131165593;
        public static final int dp_333 = 2131165594;
        public static final int dp_334 = 2131165595;
        public static final int dp_335 = 2131165596;
        public static final int dp_336 = 2131165597;
        public static final int dp_337 = 2131165598;
        public static final int dp_338 = 2131165599;
        public static final int dp_339 = 2131165600;
        public static final int dp_34 = 2131165601;
        public static final int dp_340 = 2131165602;
        public static final int dp_341 = 2131165603;
        public static final int dp_342 = 2131165604;
        public static final int dp_343 = 2131165605;
        public static final int dp_344 = 2131165606;
        public static final int dp_345 = 2131165607;
        public static final int dp_346 = 2131165608;
        public static final int dp_347 = 2131165609;
        public static final int dp_348 = 2131165610;
        public static final int dp_349 = 2131165611;
        public static final int dp_35 = 2131165612;
        public static final int dp_350 = 2131165613;
        public static final int dp_351 = 2131165614;
        public static final int dp_352 = 2131165615;
        public static final int dp_353 = 2131165616;
        public static final int dp_354 = 2131165617;
        public static final int dp_355 = 2131165618;
        public static final int dp_356 = 2131165619;
        public static final int dp_357 = 2131165620;
        public static final int dp_358 = 2131165621;
        public static final int dp_359 = 2131165622;
        public static final int dp_36 = 2131165623;
        public static final int dp_360 = 2131165624;
        public static final int dp_361 = 2131165625;
        public static final int dp_362 = 2131165626;
        public static final int dp_363 = 2131165627;
        public static final int dp_364 = 2131165628;
        public static final int dp_365 = 2131165629;
        public static final int dp_366 = 2131165630;
        public static final int dp_367 = 2131165631;
        public static final int dp_368 = 2131165632;
        public static final int dp_369 = 2131165633;
        public static final int dp_37 = 2131165634;
        public static final int dp_370 = 2131165635;
        public static final int dp_371 = 2131165636;
        public static final int dp_372 = 2131165637;
        public static final int dp_373 = 2131165638;
        public static final int dp_374 = 2131165639;
        public static final int dp_375 = 2131165640;
        public static final int dp_376 = 2131165641;
        public static final int dp_377 = 2131165642;
        public static final int dp_378 = 2131165643;
        public static final int dp_379 = 2131165644;
        public static final int dp_38 = 2131165645;
        public static final int dp_380 = 2131165646;
        public static final int dp_381 = 2131165647;
        public static final int dp_382 = 2131165648;
        public static final int dp_383 = 2131165649;
        public static final int dp_384 = 2131165650;
        public static final int dp_385 = 2131165651;
        public static final int dp_386 = 2131165652;
        public static final int dp_387 = 2131165653;
        public static final int dp_388 = 2131165654;
        public static final int dp_389 = 2131165655;
        public static final int dp_39 = 2131165656;
        public static final int dp_390 = 2131165657;
        public static final int dp_391 = 2131165658;
        public static final int dp_392 = 2131165659;
        public static final int dp_393 = 2131165660;
        public static final int dp_394 = 2131165661;
        public static final int dp_395 = 2131165662;
        public static final int dp_396 = 2131165663;
        public static final int dp_397 = 2131165664;
        public static final int dp_398 = 2131165665;
        public static final int dp_399 = 2131165666;
        public static final int dp_4 = 2131165667;
        public static final int dp_40 = 2131165668;
        public static final int dp_400 = 2131165669;
        public static final int dp_41 = 2131165670;
        public static final int dp_42 = 2131165671;
        public static final int dp_43 = 2131165672;
        public static final int dp_44 = 2131165673;
        public static final int dp_45 = 2131165674;
        public static final int dp_450 = 2131165675;
        public static final int dp_46 = 2131165676;
        public static final int dp_47 = 2131165677;
        public static final int dp_48 = 2131165678;
        public static final int dp_49 = 2131165679;
        public static final int dp_5 = 2131165680;
        public static final int dp_50 = 2131165681;
        public static final int dp_500 = 2131165682;
        public static final int dp_51 = 2131165683;
        public static final int dp_52 = 2131165684;
        public static final int dp_53 = 2131165685;
        public static final int dp_54 = 2131165686;
        public static final int dp_55 = 2131165687;
        public static final int dp_550 = 2131165688;
        public static final int dp_56 = 2131165689;
        public static final int dp_57 = 2131165690;
        public static final int dp_58 = 2131165691;
        public static final int dp_59 = 2131165692;
        public static final int dp_6 = 2131165693;
        public static final int dp_60 = 2131165694;
        public static final int dp_600 = 2131165695;
        public static final int dp_61 = 2131165696;
        public static final int dp_62 = 2131165697;
        public static final int dp_63 = 2131165698;
        public static final int dp_64 = 2131165699;
        public static final int dp_65 = 2131165700;
        public static final int dp_66 = 2131165701;
        public static final int dp_667 = 2131165702;
        public static final int dp_67 = 2131165703;
        public static final int dp_68 = 2131165704;
        public static final int dp_69 = 2131165705;
        public static final int dp_7 = 2131165706;
        public static final int dp_70 = 2131165707;
        public static final int dp_71 = 2131165708;
        public static final int dp_72 = 2131165709;
        public static final int dp_73 = 2131165710;
        public static final int dp_74 = 2131165711;
        public static final int dp_75 = 2131165712;
        public static final int dp_76 = 2131165713;
        public static final int dp_77 = 2131165714;
        public static final int dp_78 = 2131165715;
        public static final int dp_79 = 2131165716;
        public static final int dp_8 = 2131165717;
        public static final int dp_80 = 2131165718;
        public static final int dp_81 = 2131165719;
        public static final int dp_82 = 2131165720;
        public static final int dp_83 = 2131165721;
        public static final int dp_84 = 2131165722;
        public static final int dp_85 = 2131165723;
        public static final int dp_86 = 2131165724;
        public static final int dp_87 = 2131165725;
        public static final int dp_88 = 2131165726;
        public static final int dp_89 = 2131165727;
        public static final int dp_9 = 2131165728;
        public static final int dp_90 = 2131165729;
        public static final int dp_91 = 2131165730;
        public static final int dp_92 = 2131165731;
        public static final int dp_93 = 2131165732;
        public static final int dp_94 = 2131165733;
        public static final int dp_95 = 2131165734;
        public static final int dp_96 = 2131165735;
        public static final int dp_97 = 2131165736;
        public static final int dp_98 = 2131165737;
        public static final int dp_99 = 2131165738;
        public static final int media_grid_size = 2131165980;
        public static final int media_grid_spacing = 2131165981;
        public static final int sp_10 = 2131166193;
        public static final int sp_11 = 2131166194;
        public static final int sp_12 = 2131166195;
        public static final int sp_13 = 2131166196;
        public static final int sp_13_5 = 2131166197;
        public static final int sp_14 = 2131166198;
        public static final int sp_15 = 2131166199;
        public static final int sp_16 = 2131166200;
        public static final int sp_17 = 2131166201;
        public static final int sp_18 = 2131166202;
        public static final int sp_19 = 2131166203;
        public static final int sp_20 = 2131166204;
        public static final int sp_21 = 2131166205;
        public static final int sp_22 = 2131166206;
        public static final int sp_23 = 2131166207;
        public static final int sp_24 = 2131166208;
        public static final int sp_25 = 2131166209;
        public static final int sp_26 = 2131166210;
        public static final int sp_27 = 2131166211;
        public static final int sp_28 = 2131166212;
        public static final int sp_29 = 2131166213;
        public static final int sp_30 = 2131166214;
        public static final int sp_31 = 2131166215;
        public static final int sp_32 = 2131166216;
        public static final int sp_33 = 2131166217;
        public static final int sp_34 = 2131166218;
        public static final int sp_35 = 2131166219;
        public static final int sp_36 = 2131166220;
        public static final int sp_37 = 2131166221;
        public static final int sp_38 = 2131166222;
        public static final int sp_39 = 2131166223;
        public static final int sp_40 = 2131166224;
        public static final int sp_41 = 2131166225;
        public static final int sp_42 = 2131166226;
        public static final int sp_8 = 2131166227;
        public static final int sp_9 = 2131166228;

        private dimen() {
        }
    }

    public static final class anim {
        public static final int dialog_fr_in = 2130771996;
        public static final int dialog_fr_out = 2130771997;

        private anim() {
        }
    }

    public static final class style {
        public static final int MyTranslucentTheme = 2131951945;
        public static final int ShopDialogSoftInput = 2131952016;
        public static final int Theme_GalleLorApp = 2131952157;
        public static final int TitleBarStyle_BaseStyle = 2131952335;
        public static final int TitleBarStyle_ImageEditCustom = 2131952336;
        public static final int TitleBarStyle_ImageEditImage = 2131952337;
        public static final int TitleBarStyle_ImageEditNull = 2131952338;
        public static final int TitleBarStyle_ImageEditText = 2131952339;
        public static final int TitleBarStyle_ImageLeftTextCustom = 2131952340;
        public static final int TitleBarStyle_ImageTextCustom = 2131952341;
        public static final int TitleBarStyle_ImageTextImage = 2131952342;
        public static final int TitleBarStyle_ImageTextNull = 2131952343;
        public static final int TitleBarStyle_ImageTextText = 2131952344;
        public static final int TitleBarStyle_NullCustomNull = 2131952345;
        public static final int TitleBarStyle_NullTextNull = 2131952346;
        public static final int TitleBarStyle_TextTextCustom = 2131952347;
        public static final int TitleBarStyle_TextTextImage = 2131952348;
        public static final int TitleBarStyle_TextTextText = 2131952349;
        public static final int bottomDialog = 2131952697;
        public static final int dialogTheme3 = 2131952698;

        private style() {
        }
    }

    public static final class layout {
        public static final int activity_login = 2131558428;
        public static final int activity_main = 2131558429;
        public static final int activity_play_rtmp = 2131558430;
        public static final int activity_publish_life_circle = 2131558431;
        public static final int activity_splash = 2131558432;
        public static final int activity_user_protocol = 2131558433;
        public static final int activity_web = 2131558434;
        public static final int dialog_update = 2131558453;
        public static final int dialog_user_protocol = 2131558454;
        public static final int fragment_comment = 2131558466;
        public static final int fragment_main = 2131558467;
        public static final int fragment_test = 2131558468;
        public static final int item_add_picture = 2131558469;
        public static final int layout_thumb_image = 2131558470;
        public static final int tm_dialog_loading = 2131558574;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int bg_bottom_tab_bar = 2131230808;
        public static final int bg_login_top = 2131230809;
        public static final int bg_new_version = 2131230810;
        public static final int bg_new_version_top = 2131230811;
        public static final int bg_splash = 2131230812;
        public static final int bg_splash1 = 2131230813;
        public static final int bg_tab_top = 2131230814;
        public static final int btn_close = 2131230819;
        public static final int card_view_background = 2131230824;
        public static final int cb_checked = 2131230825;
        public static final int cb_normal = 2131230826;
        public static final int ic_add_picture = 2131230915;
        public static final int ic_add_video = 2131230916;
        public static final int ic_center_logo = 2131230917;
        public static final int ic_home_normal = 2131230919;
        public static final int ic_home_normal1 = 2131230920;
        public static final int ic_home_pressed = 2131230921;
        public static final int ic_launcher_background = 2131230923;
        public static final int ic_launcher_foreground = 2131230924;
        public static final int ic_login_code = 2131230925;
        public static final int ic_login_logo = 2131230926;
        public static final int ic_login_phone = 2131230927;
        public static final int ic_login_qq = 2131230928;
        public static final int ic_login_wx = 2131230929;
        public static final int ic_new_version_rocket = 2131230937;
        public static final int ic_newspapers_normal = 2131230938;
        public static final int ic_newspapers_pressed = 2131230939;
        public static final int ic_service_normal = 2131230940;
        public static final int ic_service_pressed = 2131230941;
        public static final int ic_user_normal = 2131230942;
        public static final int ic_user_pressed = 2131230943;
        public static final int ic_video_normal = 2131230944;
        public static final int ic_video_pressed = 2131230945;
        public static final int icon_colloect_selected = 2131230946;
        public static final int icon_share = 2131230947;
        public static final int ps_image_placeholder = 2131231038;
        public static final int shape_comment_edit = 2131231056;
        public static final int titlebar_back_normal = 2131231059;
        public static final int titlebar_bottom_shadow = 2131231060;
        public static final int titlebar_delete_normal = 2131231061;
        public static final int titlebar_layout_selector = 2131231062;
        public static final int titlebar_progress_circular = 2131231063;
        public static final int titlebar_progress_draw = 2131231064;
        public static final int titlebar_reback_selector = 2131231065;
        public static final int titlebar_search_gray_shape = 2131231066;
        public static final int titlebar_search_normal = 2131231067;
        public static final int titlebar_search_normal_1 = 2131231068;
        public static final int titlebar_search_white_shape = 2131231069;
        public static final int titlebar_voice = 2131231070;
        public static final int tm_dialog_loading_bg = 2131231071;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int black_grace = 2131099682;
        public static final int black_overlay = 2131099683;
        public static final int black_overlay_33 = 2131099684;
        public static final int black_overlay_44 = 2131099685;
        public static final int black_overlay_66 = 2131099686;
        public static final int black_overlay_99 = 2131099687;
        public static final int color_32D7BB = 2131099702;
        public static final int color_333333 = 2131099703;
        public static final int color_3DB8C1 = 2131099704;
        public static final int color_606060 = 2131099705;
        public static final int color_66666666 = 2131099706;
        public static final int color_7A7A7A = 2131099707;
        public static final int color_888888 = 2131099708;
        public static final int color_999999 = 2131099709;
        public static final int color_B60307 = 2131099710;
        public static final int color_C8C8C8 = 2131099711;
        public static final int color_CCCCCC = 2131099712;
        public static final int color_ECECEC = 2131099713;
        public static final int grey_light = 2131099768;
        public static final int line_color = 2131099771;
        public static final int purple_200 = 2131100293;
        public static final int purple_500 = 2131100294;
        public static final int purple_700 = 2131100295;
        public static final int teal_200 = 2131100310;
        public static final int teal_700 = 2131100311;
        public static final int titlebar_text_selector = 2131100315;
        public static final int translucent = 2131100318;
        public static final int white = 2131100347;

        private color() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131886107;
        public static final int app_name = 2131886109;
        public static final int http_data_explain_error = 2131886180;
        public static final int http_network_error = 2131886181;
        public static final int http_request_cancel = 2131886182;
        public static final int http_response_error = 2131886183;
        public static final int http_response_md5_error = 2131886184;
        public static final int http_response_null_body = 2131886185;
        public static final int http_server_error = 2131886186;
        public static final int http_server_out_time = 2131886187;
        public static final int http_token_error = 2131886188;
        public static final int http_unknown_error = 2131886189;
        public static final int titlebar_search_hint = 2131886367;

        private string() {
        }
    }

    public static final class id {
        public static final int action_settings = 2131361864;
        public static final int bottom_basics_ll = 2131361904;
        public static final int bottom_nave_line_tv = 2131361907;
        public static final int copy = 2131361959;
        public static final int customView = 2131361968;
        public static final int delete = 2131361976;
        public static final int et_code = 2131362014;
        public static final int et_comment = 2131362015;
        public static final int et_content = 2131362016;
        public static final int et_phone = 2131362017;
        public static final int fl_web = 2131362088;
        public static final int gsy_video = 2131362108;
        public static final int imageButton = 2131362122;
        public static final int iv_add_picture = 2131362149;
        public static final int iv_add_video = 2131362150;
        public static final int iv_agreement = 2131362151;
        public static final int iv_cover = 2131362152;
        public static final int iv_login_qq = 2131362153;
        public static final int iv_login_wx = 2131362154;
        public static final int iv_splash = 2131362159;
        public static final int iv_tab_home = 2131362160;
        public static final int iv_tab_newspapers = 2131362161;
        public static final int iv_tab_service = 2131362162;
        public static final int iv_tab_user = 2131362163;
        public static final int iv_tab_video = 2131362164;
        public static final int ll_home = 2131362185;
        public static final int ll_newspapers = 2131362186;
        public static final int ll_service = 2131362188;
        public static final int ll_user = 2131362189;
        public static final int ll_video = 2131362190;
        public static final int none = 2131362273;
        public static final int pbProgress = 2131362297;
        public static final int rv_picture = 2131362345;
        public static final int searchView = 2131362357;
        public static final int share = 2131362372;
        public static final int stv_go_update = 2131362415;
        public static final int stv_interval = 2131362416;
        public static final int stv_login = 2131362417;
        public static final int stv_top_bg = 2131362418;
        public static final int tab_layout_ll = 2131362426;
        public static final int tab_layout_view = 2131362427;
        public static final int textView = 2131362452;
        public static final int title_bar = 2131362471;
        public static final int tvLoadingLabel = 2131362494;
        public static final int tv_agree = 2131362496;
        public static final int tv_cancel = 2131362498;
        public static final int tv_content_length = 2131362500;
        public static final int tv_disagree = 2131362505;
        public static final int tv_get_code = 2131362508;
        public static final int tv_privacy_policy = 2131362510;
        public static final int tv_publish = 2131362511;
        public static final int tv_service_agreement = 2131362513;
        public static final int tv_tab_home = 2131362514;
        public static final int tv_tab_newspapers = 2131362515;
        public static final int tv_tab_service = 2131362516;
        public static final int tv_tab_user = 2131362517;
        public static final int tv_tab_video = 2131362518;
        public static final int tv_update_content = 2131362520;
        public static final int tv_update_title = 2131362521;
        public static final int tv_update_version = 2131362522;
        public static final int user_protocol_Scroll = 2131362532;
        public static final int user_protocol_tv = 2131362533;
        public static final int voice = 2131362548;
        public static final int vp_main = 2131362550;
        public static final int wv_main = 2131362563;

        private id() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;
        public static final int network_security_config = 2132082690;
        public static final int provider_paths = 2132082691;

        private xml() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;

        private mipmap() {
        }
    }

    public static final class menu {
        public static final int copy = 2131623936;
        public static final int main = 2131623939;

        private menu() {
        }
    }

    public static final class styleable {
        public static final int[] TitleBar = {R.attr.bottomLineColor, R.attr.bottomShadowHeight, R.attr.centerCustomView, R.attr.centerSearchBg, R.attr.centerSearchEditable, R.attr.centerSearchRightType, R.attr.centerSubText, R.attr.centerSubTextColor, R.attr.centerSubTextSize, R.attr.centerText, R.attr.centerTextColor, R.attr.centerTextMarquee, R.attr.centerTextSize, R.attr.centerTextStyle, R.attr.centerType, R.attr.leftCustomView, R.attr.leftDrawable, R.attr.leftDrawablePadding, R.attr.leftImageResource, R.attr.leftText, R.attr.leftTextColor, R.attr.leftTextSize, R.attr.leftTextStyle, R.attr.leftType, R.attr.rightCustomView, R.attr.rightImageResource, R.attr.rightText, R.attr.rightTextColor, R.attr.rightTextSize, R.attr.rightType, R.attr.showBottomLine, R.attr.titleBarColor, R.attr.titleBarHeight};
        public static final int TitleBar_bottomLineColor = 0;
        public static final int TitleBar_bottomShadowHeight = 1;
        public static final int TitleBar_centerCustomView = 2;
        public static final int TitleBar_centerSearchBg = 3;
        public static final int TitleBar_centerSearchEditable = 4;
        public static final int TitleBar_centerSearchRightType = 5;
        public static final int TitleBar_centerSubText = 6;
        public static final int TitleBar_centerSubTextColor = 7;
        public static final int TitleBar_centerSubTextSize = 8;
        public static final int TitleBar_centerText = 9;
        public static final int TitleBar_centerTextColor = 10;
        public static final int TitleBar_centerTextMarquee = 11;
        public static final int TitleBar_centerTextSize = 12;
        public static final int TitleBar_centerTextStyle = 13;
        public static final int TitleBar_centerType = 14;
        public static final int TitleBar_leftCustomView = 15;
        public static final int TitleBar_leftDrawable = 16;
        public static final int TitleBar_leftDrawablePadding = 17;
        public static final int TitleBar_leftImageResource = 18;
        public static final int TitleBar_leftText = 19;
        public static final int TitleBar_leftTextColor = 20;
        public static final int TitleBar_leftTextSize = 21;
        public static final int TitleBar_leftTextStyle = 22;
        public static final int TitleBar_leftType = 23;
        public static final int TitleBar_rightCustomView = 24;
        public static final int TitleBar_rightImageResource = 25;
        public static final int TitleBar_rightText = 26;
        public static final int TitleBar_rightTextColor = 27;
        public static final int TitleBar_rightTextSize = 28;
        public static final int TitleBar_rightType = 29;
        public static final int TitleBar_showBottomLine = 30;
        public static final int TitleBar_titleBarColor = 31;
        public static final int TitleBar_titleBarHeight = 32;

        private styleable() {
        }
    }
}
