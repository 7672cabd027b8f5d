/*
 * Builds, when class c is initialized, one public static item object per field. Most take a key
 * returned by ByteStringDecoder.decode on two byte arrays, plus a literal such as an int, boolean,
 * long, float, double, String, null or a fresh empty list. Nothing in this class reads or writes
 * these fields; other code reaches them by name. Because none is final, any caller can replace one
 * at run time. The JVM runs the initializers top to bottom once, on first active use of the class,
 * and calling the empty init method is enough to trigger that.
 */
package com.kwad.sdk.core.config;

import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.config.item.TipsConfigItem;
import com.kwad.sdk.core.config.item.e;
import com.kwad.sdk.core.config.item.f;
import com.kwad.sdk.core.config.item.g;
import com.kwad.sdk.core.config.item.h;
import com.kwad.sdk.core.config.item.i;
import com.kwad.sdk.core.config.item.j_2;
import com.kwad.sdk.core.config.item.k;
import com.kwad.sdk.core.config.item.l;
import com.kwad.sdk.core.config.item.m;
import com.kwad.sdk.core.config.item.n;
import com.kwad.sdk.core.config.item.o;
import com.kwad.sdk.core.config.item.p;
import com.kwad.sdk.core.config.item.q;

import java.util.ArrayList;

import app.util.codec.ByteStringDecoder;

/**
 * Static registry of the SDK's config items and their default values.
 */
public final class c {

    /**
     * Every decode call here runs during static initialization, once per field. If one throws,
     * class initialization fails with ExceptionInInitializerError, and every later access to c
     * throws NoClassDefFoundError. The k fields pass int literals as their second argument.
     */
    public static k akr = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 20);

    public static k aks = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static k akt = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k aku = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static k akv = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k akw = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static k akx = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 200);

    public static k aky = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k akz = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k akA = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k akB = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k akC = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k akD = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k akE = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k akF = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 15);

    public static k akG = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 800);

    /**
     * Fields of type item.d are written fully qualified because that type is not imported. Their
     * second argument is a boolean literal: false here, true for some fields further down.
     */
    public static com.kwad.sdk.core.config.item.d akH = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    /**
     * The long literal 0L fits this two-argument constructor of m. amj further down calls a
     * one-argument constructor of the same type and supplies no literal.
     */
    public static m akI = new m(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);

    public static com.kwad.sdk.core.config.item.d akJ = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static com.kwad.sdk.core.config.item.d akK = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static k akL = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    /**
     * Each p field passes a String literal, the empty string in every case but alJ, whose second
     * argument is computed by a method call instead.
     */
    public static p akM = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static p akN = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static com.kwad.sdk.core.config.item.d akO = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    /**
     * akP passes a null literal to l, while ama further down gives l three arguments.
     */
    public static l akP = new l(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);

    /**
     * Each of akQ, akR and akS gets its own new ArrayList with initial capacity 0, so the three do
     * not share one list object at construction. The capacity only sizes the backing array, and
     * the list grows when elements are added.
     */
    public static q akQ = new q(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new ArrayList<>(0));

    public static q akR = new q(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new ArrayList<>(0));

    public static q akS = new q(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new ArrayList<>(0));

    /**
     * Seven fields are built here with no-argument constructors and no decoded key at this call
     * site: akT, akU, akV, akW, akY, alv and ami.
     */
    public static TipsConfigItem akT = new TipsConfigItem();

    /**
     * item.c must be written fully qualified. Importing a type whose simple name is c would clash
     * with this top-level class c, which Java rejects at compile time.
     */
    public static com.kwad.sdk.core.config.item.c akU = new com.kwad.sdk.core.config.item.c();

    public static InstallActivateReminderConfigItem akV = new InstallActivateReminderConfigItem();

    public static e akW = new e();

    /**
     * n is constructed with the same argument shape as the p fields, a decoded key and an empty
     * String, but it is a different type.
     */
    public static n akX = new n(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static o akY = new o();

    public static k akZ = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k ala = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k alb = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k alc = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 60);

    public static k ald = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k ale = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k alf = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    /**
     * j_2 is imported under that exact name and constructed with the decoded key alone, with no
     * second argument.
     */
    public static j_2 alg = new j_2(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    public static k alh = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k ali = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k alj = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k alk = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k all = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static k alm = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k aln = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k alo = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static k alp = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static p alq = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static p alr = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static p als = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    /**
     * alt (-3) and alC (-1) are the only k fields given negative int literals; every other k field
     * passes zero or a positive number.
     */
    public static k alt = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -3);

    public static com.kwad.sdk.core.config.item.d alu = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static h alv = new h();

    public static com.kwad.sdk.core.config.item.d alw = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static com.kwad.sdk.core.config.item.d alx = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);

    public static com.kwad.sdk.core.config.item.d aly = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);

    public static com.kwad.sdk.core.config.item.d alz = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);

    public static com.kwad.sdk.core.config.item.d alA = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static k alB = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k alC = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);

    public static com.kwad.sdk.core.config.item.d alD = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static k alE = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k alF = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static p alG = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static p alH = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static k alI = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    /**
     * This second argument comes from a static call on com.kwad.sdk.core.network.q made while c
     * initializes. That call therefore runs at class-load time, in whichever thread first touches
     * c. An exception from it fails initialization of the whole class, just as a decoder failure
     * would.
     */
    public static p alJ = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), com.kwad.sdk.core.network.q.getDefaultUserAgent());

    public static k alK = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k alL = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 5);

    public static k alM = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 3);

    public static k alN = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static com.kwad.sdk.core.config.item.d alO = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    /**
     * The g fields take float literals: 0.3f here, -1.0f for alQ, 0.0f for alR and 1.0f for aml.
     * 0.3f is stored as the nearest float value, not exactly 0.3.
     */
    public static g alP = new g(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0.3f);

    public static g alQ = new g(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1.0f);

    public static g alR = new g(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f);

    public static com.kwad.sdk.core.config.item.d alS = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static com.kwad.sdk.core.config.item.d alT = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);

    public static k alU = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static com.kwad.sdk.core.config.item.d alV = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static k alW = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static com.kwad.sdk.core.config.item.d alX = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static com.kwad.sdk.core.config.item.d alY = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static m alZ = new m(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 52428800L);

    /**
     * ama is the only l field given three arguments, an empty String and false.
     */
    public static l ama = new l(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "", false);

    public static m amb = new m(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1000L);

    public static k amc = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static k amd = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static com.kwad.sdk.core.config.item.d ame = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static com.kwad.sdk.core.config.item.d amf = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static k amg = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static k amh = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static i ami = new i();

    /**
     * amj is the only m field built from the key alone; akI, alZ and amb each add a long literal.
     */
    public static m amj = new m(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    public static k amk = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 100);

    public static g aml = new g(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1.0f);

    public static k amm = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k amn = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static k amo = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    public static p amp = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static p amq = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static p amr = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static com.kwad.sdk.core.config.item.d ams = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static p amt = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static k amu = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);

    public static com.kwad.sdk.core.config.item.d amv = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static com.kwad.sdk.core.config.item.d amw = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

    public static p amx = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static p amy = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    public static p amz = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

    /**
     * amA is the only f field and passes the double literal 1.0d, unlike the float literals given
     * to g.
     */
    public static f amA = new f(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1.0d);

    public static com.kwad.sdk.core.config.item.d amB = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);

    public static com.kwad.sdk.core.config.item.d amC = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);

    public static com.kwad.sdk.core.config.item.d amD = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);

    /**
     * amB through amE are four consecutive d fields all built with true. Besides these, alx, aly,
     * alz and alT are the only d fields built with true.
     */
    public static com.kwad.sdk.core.config.item.d amE = new com.kwad.sdk.core.config.item.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);

    /**
     * Invoking this static method is a first active use of c, so the JVM runs every field
     * initializer above once before the call returns; later calls do nothing. Calling it early
     * makes the items ready, and brings any decoder or default-value failure to the surface, at a
     * known point.
     */
    public static void init() {
    }
}
