package com.weldeza.common_data

/** Posted once the one-click login is ready: the home may offer it. */
class DisposableEventEntity
