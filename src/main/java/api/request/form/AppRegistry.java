package api.request.form;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import app.net.util.EndpointConfig;
import app.net.util.RequestUtils;
import app.util.codec.ByteStringDecoder;
import app.auth.session.AccountSdk;

public class AppRegistry {

	public static RequestBody buildCommonBody(Context context) {
		return RequestUtils.addCommon(context, new FormBody.Builder()).build();
	}

	public static final String getCommonKey(Context context) {
		return EndpointConfig.forContext(context).getHost() + ByteStringDecoder.decode(new byte[] {

		}, new byte[] {

		});
	}

	public static RequestBody buildSignedForm(Context context, int type, String phone, String password, String captcha) {
		String nonce = RequestUtils.randomString(16);
		FormBody.Builder body = new FormBody.Builder()
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(type))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), password)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), nonce);
		body.add(ByteStringDecoder.decode(new byte[] {

		}, new byte[] {

		}), phone);
		body.add(ByteStringDecoder.decode(new byte[] {

		}, new byte[] {

		}), captcha);
		AppConfig.getInstance().setToken(nonce);
		RequestUtils.addCommon(context, body);
		return body.build();
	}

	public static RequestBody buildFullForm(Context context, int type, String name, String code, String phone, String password,
			String password1, String version, boolean flex) {
		FormBody.Builder body = new FormBody.Builder().add(ByteStringDecoder.decode(new byte[] {

		}, new byte[] {

		}), String.valueOf(type)).add(ByteStringDecoder.decode(new byte[] {

		}, new byte[] {

		}), String.valueOf(System.currentTimeMillis()));
		if (!TextUtils.isEmpty(name)) {
			body.add(ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}), name);
		}
		if (!TextUtils.isEmpty(code)) {
			body.add(ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}), code);
			body.add(ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}), code);
		}
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
			body.add(ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}), phone);
			body.add(ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}), password);
		}
		if (!TextUtils.isEmpty(password1) && !TextUtils.isEmpty(version)) {
			body.add(ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}), password1);
			body.add(ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}), version);
			if (flex) {
				body.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}));
			}
		}
		RequestUtils.addCommon(context, body);
		return body.build();
	}

	public static RequestBody buildFlaggedForm(Context context, int type, String phone, String password, String captcha, boolean flag) {
		String nonce = RequestUtils.randomString(16);
		FormBody.Builder body = new FormBody.Builder()
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(type))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), password)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), nonce);
		body.add(ByteStringDecoder.decode(new byte[] {

		}, new byte[] {

		}), phone);
		body.add(ByteStringDecoder.decode(new byte[] {

		}, new byte[] {

		}), captcha);
		if (flag) {
			body.add(ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}), ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}));
		}
		AppConfig.getInstance().setToken(nonce);
		RequestUtils.addCommon(context, body);
		return body.build();
	}

	public static RequestBody buildOptionalForm(Context context, int type, String code, boolean flag, String name) {
		String nonce = RequestUtils.randomString(16);
		FormBody.Builder body = new FormBody.Builder()
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(type))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), name)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), nonce)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), code);
		if (flag) {
			body.add(ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}), ByteStringDecoder.decode(new byte[] {

			}, new byte[] {

			}));
		}
		AppConfig.getInstance().setToken(nonce);
		RequestUtils.addCommon(context, body);
		return body.build();
	}

	public static RequestBody buildCodeForm(Context context, String target) {
		String nonce = RequestUtils.randomString(16);
		FormBody.Builder body = new FormBody.Builder()
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(11))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), target)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), nonce);
		AppConfig.getInstance().setToken(nonce);
		RequestUtils.addCommon(context, body);
		return body.build();
	}

	public static RequestBody buildTypedForm(Context context, String phone, int mode) {
		String nonce = RequestUtils.randomString(16);
		FormBody.Builder body = new FormBody.Builder()
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(mode))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), phone)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), nonce);
		AppConfig.getInstance().setToken(nonce);
		RequestUtils.addCommon(context, body);
		return body.build();
	}

	public static RequestBody buildPhoneForm(Context context, String provider, String phone) {
		String nonce = RequestUtils.randomString(16);
		FormBody.Builder body = new FormBody.Builder()
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(3))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), provider == null ? "" : provider)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), phone)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(System.currentTimeMillis()))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), nonce)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(AccountSdk.getVersion()));
		AppConfig.getInstance().setToken(nonce);
		RequestUtils.addCommon(context, body);
		return body.build();
	}

	public static final String getAccountKey(Context context) {
		return EndpointConfig.forContext(context).getHost() + ByteStringDecoder.decode(new byte[] {

		}, new byte[] {

		});
	}

	public static RequestBody buildAccountForm(Context context, String serial, String hardwareId) {
		String nonce = RequestUtils.randomString(16);
		FormBody.Builder body = new FormBody.Builder()
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(14))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), serial)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), hardwareId)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(System.currentTimeMillis()))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), nonce)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(AccountSdk.getVersion()));
		AppConfig.getInstance().setToken(nonce);
		RequestUtils.addCommon(context, body);
		return body.build();
	}

	public static final String getEndpointKey(Context context) {
		return EndpointConfig.forContext(context).getHost() + ByteStringDecoder.decode(new byte[] {

		}, new byte[] {

		});
	}

	public static RequestBody buildEndpointForm(Context context, String provider, String phone) {
		String nonce = RequestUtils.randomString(16);
		FormBody.Builder body = new FormBody.Builder()
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(15))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), provider == null ? "" : provider)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), phone)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(System.currentTimeMillis()))
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), nonce)
				.add(ByteStringDecoder.decode(new byte[] {

				}, new byte[] {

				}), String.valueOf(AccountSdk.getVersion()));
		AppConfig.getInstance().setToken(nonce);
		RequestUtils.addCommon(context, body);
		return body.build();
	}

	public static final String getSessionKey(Context context) {
		return EndpointConfig.forContext(context).getHost() + ByteStringDecoder.decode(new byte[] {

		}, new byte[] {

		});
	}

}
