package app.result

/** Translation: the text read on the picture, asked for with the translate parameters. */
class TranslateActivity : WordResultActivity()
