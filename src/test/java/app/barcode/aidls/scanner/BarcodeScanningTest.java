package app.barcode.aidls.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.signin.common.barcode.parcel.BarcodeContent;
import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.model.BarcodeResult;
import app.barcode.wrapper.ObjectWrapper;
import app.common.dynamic.RemoteObjectStub;
import barcode.parcel.RangeParcelable;
import barcode.scan.proto.Box;
import barcode.scan.proto.BoxBuilder;
import barcode.scan.proto.BoxList;
import barcode.scan.proto.BoxListBuilder;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanningTest {

    /** The image handed to the scanner service. */
    private static final class Frame extends RemoteObjectStub {
    }

    private static final class Scanner extends Binder implements BarcodeScanner {
        @Override
        public List scan(ObjectWrapper objectWrapper, ParcelableMetrics parcelableMetrics) {
            return Collections.emptyList();
        }

        @Override
        public void initialize() {
        }

        @Override
        public void close() {
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The service side: records the request it gets and answers with its scanner. */
    private static final class ScannerService extends BarcodeScannerCreatorStub {
        final Scanner scanner = new Scanner();
        ObjectWrapper frame;
        ScannerOptions options;

        @Override
        public BarcodeScanner newBarcodeScanner(ObjectWrapper objectWrapper, ScannerOptions options) {
            this.frame = objectWrapper;
            this.options = options;
            return scanner;
        }
    }

    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void scanRequestReachesTheServiceAndItsScannerComesBack() throws RemoteException {
        ScannerService service = new ScannerService();
        assertSame("in-process callers get the service itself", service,
                BarcodeScannerCreatorStub.asInterface(service));
        Frame frame = new Frame();

        Parcel reply = Parcel.obtain();
        Parcel call = Parcel.obtain();
        call.writeStrongBinder(frame);
        call.writeInt(1);
        new ScannerOptions(256 | 16).writeToParcel(call, 0);
        assertTrue(service.transact(1, call, reply, 0));
        reply.setDataPosition(0);
        reply.readException();

        assertSame(frame, service.frame);
        assertEquals("QR code and EAN-13 asked for", 256 | 16, service.options.formats);
        assertSame(service.scanner, reply.readStrongBinder());
        assertFalse("other codes are not served", service.transact(2, Parcel.obtain(), null, 0));
        reply.recycle();
        call.recycle();
    }

    @Test
    public void scannedBarcodeRoundTripsThroughAParcel() {
        LocaleHolder name = new LocaleHolder("Ada Lovelace", null, "Mrs", "Ada", null, "Lovelace", null);
        BarcodeContent contact = new BarcodeContent(name, "Analytical Engines", "Countess",
                new ImageInfo[]{new ImageInfo(2, "+44 20 7946 0000")},
                new ShapeInfo[]{new ShapeInfo(1, "ada@example.org", null, null)},
                new String[]{"https://example.org"},
                new LevelTagsParcel[]{new LevelTagsParcel(1, new String[]{"12 St James's Square", "London"})});
        ObjectUtils barcode = new ObjectUtils(256, "MECARD:N:Lovelace,Ada;;", "MECARD:N:Lovelace,Ada;;",
                new byte[]{1, 2, 3}, new Point[]{new Point(10, 20), new Point(110, 20)}, 1,
                null, null, new ListSorter("hello", "+15550100"), new CornerInfo("home", "secret", 2),
                null, new RangeParcelable(51.5, -0.12), null, contact, null);

        Parcel parcel = written(barcode);
        ObjectUtils read = (ObjectUtils) ObjectUtils.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(256, read.format);
        assertEquals("MECARD:N:Lovelace,Ada;;", read.rawValue);
        assertArrayEquals(new byte[]{1, 2, 3}, read.rawBytes);
        assertEquals(new Point(110, 20), read.cornerPoints[1]);
        assertNull("fields left out read back as null", read.email);
        assertEquals("+15550100", read.sms.second);
        assertEquals("secret", read.wifi.password);
        assertEquals(-0.12, read.geoPoint.upper, 0);
        assertEquals("Lovelace", read.contactInfo.info.dialect);
        assertEquals("+44 20 7946 0000", read.contactInfo.points[0].number);
        assertEquals("ada@example.org", read.contactInfo.segments[0].address);
        assertEquals("London", read.contactInfo.entries[0].tags[1]);
    }

    @Test
    public void readersSkipUnknownFieldsAndRejectBrokenParcels() {
        Parcel newer = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(newer);
        SafeParcelWriter.writeString(newer, 9, "added by a newer writer", false);
        SafeParcelWriter.writeInt(newer, 1, 4096);
        SafeParcelWriter.finishObjectHeader(newer, start);
        newer.setDataPosition(0);
        assertEquals(4096, ((ScannerOptions) ScannerOptions.CREATOR.createFromParcel(newer)).formats);
        newer.recycle();

        Parcel plain = Parcel.obtain();
        plain.writeInt(7);
        plain.writeInt(4096);
        plain.setDataPosition(0);
        try {
            ScannerOptions.CREATOR.createFromParcel(plain);
            fail("a parcel without an object header must be refused");
        } catch (SafeParcelReader.ParseException expected) {
            // not written by SafeParcelWriter
        } finally {
            plain.recycle();
        }

        Parcel wrongSize = Parcel.obtain();
        int begin = SafeParcelWriter.beginObjectHeader(wrongSize);
        SafeParcelWriter.writeLong(wrongSize, 1, 4096L);
        SafeParcelWriter.finishObjectHeader(wrongSize, begin);
        wrongSize.setDataPosition(0);
        try {
            ScannerOptions.CREATOR.createFromParcel(wrongSize);
            fail("a long where an int belongs must be refused");
        } catch (SafeParcelReader.ParseException expected) {
            // size 8 where 4 was expected
        } finally {
            wrongSize.recycle();
        }
    }

    @Test
    public void builtMessagesStayFixedWhileTheBuilderGoesOn() {
        BoxBuilder builder = Box.newBuilder().addXs(0.25f).addYs(0.5f).setRotation(90);
        Box first = (Box) builder.build();
        builder.addXs(0.75f).setPriority(3);
        Box second = (Box) builder.build();

        assertEquals(List.of(0.25f), first.xs);
        assertEquals(0, first.priority);
        assertEquals(List.of(0.25f, 0.75f), second.xs);
        assertEquals(90, second.rotation);
        assertEquals(3, second.priority);
        assertNotSame(first, second);
        try {
            first.xs.add(1f);
            fail("a built message's lists cannot change");
        } catch (UnsupportedOperationException expected) {
            // made immutable by build
        }

        BoxList list = (BoxList) BoxList.newBuilder().addBoxes(Box.newBuilder().addXs(1f)).build();
        assertEquals(1, list.boxes.size());
        assertTrue(((Box) list.boxes.get(0)).isInitialized());
        assertEquals(List.of(), BoxList.getDefaultInstance().boxes);
    }

    @Test
    public void parsingKeepsWellFormedBytesAndRefusesBrokenOnes() throws zzen {
        byte[] wire = {0x08, (byte) 0x96, 0x01, 0x12, 0x02, 'q', 'r'};
        BarcodeResult parsed = BarcodeResult.parseFrom(wire, ExtensionRegistry.getEmptyRegistry());
        assertArrayEquals(wire, parsed.unknownFields);
        assertTrue(parsed.isInitialized());

        try {
            BarcodeResult.parseFrom(new byte[]{0x12, 0x05, 'q'}, ExtensionRegistry.getEmptyRegistry());
            fail("a length past the end must be refused");
        } catch (zzen expected) {
            // truncated message
        }
    }
}
