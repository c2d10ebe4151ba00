/*
 * Declares one int constant per emoji mipmap name in a final class whose private constructor stops
 * it from being instantiated.
 */
package com.hm.iou.news;

/**
 * As static final int values these are compile-time constants, so Java copies each value into
 * every class that reads it. A changed value reaches those classes only when they are recompiled
 * too.
 */
public final class R$mipmap {
  /**
   * The 67 ids rise by exactly one per name, in alphabetical order of the names. This one is
   * 2131623957, emoji_ic_baodao is 2131623958, and emoji_ic_zhongjie is 2131624023, so 2131624023
   * − 2131623957 + 1 = 67.
   */
  public static final int emoji_backspace = 2131623957;

  public static final int emoji_ic_baodao = 2131623958;

  public static final int emoji_ic_bixin = 2131623959;

  public static final int emoji_ic_buhuiba = 2131623960;

  public static final int emoji_ic_bushiwo = 2131623961;

  public static final int emoji_ic_bushuohua = 2131623962;

  public static final int emoji_ic_buxiangting = 2131623963;

  public static final int emoji_ic_cai = 2131623964;

  public static final int emoji_ic_caonima = 2131623965;

  public static final int emoji_ic_caping = 2131623966;

  public static final int emoji_ic_chifan = 2131623967;

  public static final int emoji_ic_danshengou = 2131623968;

  public static final int emoji_ic_dengyixia = 2131623969;

  public static final int emoji_ic_fennu = 2131623970;

  public static final int emoji_ic_gandong = 2131623971;

  public static final int emoji_ic_guanggao = 2131623972;

  public static final int emoji_ic_haixiu = 2131623973;

  public static final int emoji_ic_hanyan = 2131623974;

  public static final int emoji_ic_hao = 2131623975;

  public static final int emoji_ic_haonanchi = 2131623976;

  public static final int emoji_ic_haqie = 2131623977;

  public static final int emoji_ic_hongbao = 2131623978;

  public static final int emoji_ic_hufen = 2131623979;

  /**
   * Still in the one-step sequence: 2131623980 sits twelve above emoji_ic_haqie's 2131623968 plus
   * the eleven names between, matching its alphabetical position.
   */
  public static final int emoji_ic_jietiao = 2131623980;

  public static final int emoji_ic_jingdaile = 2131623981;

  public static final int emoji_ic_jizei = 2131623982;

  public static final int emoji_ic_kaixin = 2131623983;

  public static final int emoji_ic_kulou = 2131623984;

  public static final int emoji_ic_kuqi = 2131623985;

  public static final int emoji_ic_laolai = 2131623986;

  public static final int emoji_ic_lazhu = 2131623987;

  public static final int emoji_ic_liwu = 2131623988;

  public static final int emoji_ic_luohua = 2131623989;

  public static final int emoji_ic_mengbi = 2131623990;

  public static final int emoji_ic_mobai = 2131623991;

  public static final int emoji_ic_nani = 2131623992;

  public static final int emoji_ic_nichulai = 2131623993;

  public static final int emoji_ic_nidongde = 2131623994;

  /**
   * The name containing digits sorts after emoji_ic_nidongde and before emoji_ic_pangguan, and its
   * id, 2131623995, keeps the one-step order.
   */
  public static final int emoji_ic_not18 = 2131623995;

  public static final int emoji_ic_pangguan = 2131623996;

  public static final int emoji_ic_qingzhu = 2131623997;

  public static final int emoji_ic_qinqin = 2131623998;

  public static final int emoji_ic_qiudashang = 2131623999;

  /**
   * The step from emoji_ic_qiudashang at 2131623999 to this 2131624000 is the same single
   * increment as everywhere else in the list.
   */
  public static final int emoji_ic_shengqi = 2131624000;

  public static final int emoji_ic_shihe = 2131624001;

  public static final int emoji_ic_shishe = 2131624002;

  public static final int emoji_ic_shiwo = 2131624003;

  public static final int emoji_ic_shoutiao = 2131624004;

  public static final int emoji_ic_shuizhe = 2131624005;

  public static final int emoji_ic_taopao = 2131624006;

  public static final int emoji_ic_tianna = 2131624007;

  public static final int emoji_ic_weiwu = 2131624008;

  public static final int emoji_ic_woaini = 2131624009;

  public static final int emoji_ic_wocuole = 2131624010;

  public static final int emoji_ic_woshou = 2131624011;

  public static final int emoji_ic_woxihuan = 2131624012;

  public static final int emoji_ic_woyeyao = 2131624013;

  public static final int emoji_ic_wu = 2131624014;

  public static final int emoji_ic_wuliao = 2131624015;

  public static final int emoji_ic_xianhua = 2131624016;

  public static final int emoji_ic_xiasibaobao = 2131624017;

  public static final int emoji_ic_xinsui = 2131624018;

  public static final int emoji_ic_zaijian = 2131624019;

  public static final int emoji_ic_zaixiangxiang = 2131624020;

  public static final int emoji_ic_zan = 2131624021;

  public static final int emoji_ic_zhenhaochi = 2131624022;

  /**
   * The last and highest id. Nothing follows it, so 2131624023 is the upper end of the range these
   * constants cover.
   */
  public static final int emoji_ic_zhongjie = 2131624023;

  /**
   * Private and empty, so the class exists only to hold the constants.
   */
  private R$mipmap() {
  }
}
