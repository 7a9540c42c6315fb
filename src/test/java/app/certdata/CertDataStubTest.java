package app.certdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import app.wrapper.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertDataStubTest {
  private static final String DESCRIPTOR = "com.google.android.gms.common.internal.ICertData";

  private final CertDataStub stub = new CertDataStub() {
    @Override
    public int getCertificateSize() {
      return 42;
    }

    @Override
    public ObjectWrapper getCertificateWrapper() {
      return null;
    }
  };

  @Test
  public void transactionsAnswerWithTheirGetters() throws Exception {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    assertTrue(stub.transact(2, data, reply, 0));
    reply.setDataPosition(0);
    reply.readException();
    assertEquals(42, reply.readInt());

    data.setDataPosition(0);
    reply.setDataPosition(0);
    assertTrue(stub.transact(1, data, reply, 0));
    reply.setDataPosition(0);
    reply.readException();
    assertNull(reply.readStrongBinder());

    data.setDataPosition(0);
    assertFalse(stub.transact(3, data, reply, 0));
    data.recycle();
    reply.recycle();
  }

  @Test
  public void preconditionsThrowTheirExceptions() {
    assertEquals("x", Preconditions.checkNotNullWithMessage("x", "unused"));
    try {
      Preconditions.checkNotNullWithMessage(null, null);
      fail();
    } catch (NullPointerException expected) {
      assertEquals("null", expected.getMessage());
    }
    try {
      Preconditions.ensureNotMainThread();
      fail();
    } catch (IllegalStateException expected) {
      assertEquals("Must not be called on the main application thread", expected.getMessage());
    }
    try {
      Preconditions.checkArgument(false);
      fail();
    } catch (IllegalArgumentException expected) {
      // thrown without a message
    }
  }
}
