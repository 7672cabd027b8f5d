package com.weldeza.bridge.home

/** What a picture is recognised as: the kinds the scan home and the result pages offer. */
enum class ResultType {
    TYPE_COMMON,
    TYPE_MULTIPLE_BODY,
    TYPE_VEGETABLES,
    TYPE_FRUIT,
    TYPE_FOOD,
    TYPE_ANIMAL,
    TYPE_PLANT,
    TYPE_FLOWER,
    TYPE_RED_WINE,
    TYPE_QR_CODE,
    TYPE_CAR,
    TYPE_LOGO,
    TYPE_COMMON_SIGN,
    TYPE_TRANSLATE,
    TYPE_WORD_COMMON,
    TYPE_WORD_NET_PHOTO,
    TYPE_WORD_WRITE_PHOTO,
    TYPE_MEASURE,
    TYPE_DECIBEL,
    TYPE_RULER,
    TYPE_GANGGUAN,
    TYEP_GANGJIN,
    TYEP_YUANMU,
    TYEP_FANGMU,
    TYEP_YAOWAN_KELI;

    /** The counting kinds: the picture's objects are detected, marked and counted. */
    fun isAi(): Boolean = when (this) {
        TYPE_GANGGUAN, TYEP_GANGJIN, TYEP_YUANMU, TYEP_FANGMU, TYEP_YAOWAN_KELI -> true
        else -> false
    }
}
