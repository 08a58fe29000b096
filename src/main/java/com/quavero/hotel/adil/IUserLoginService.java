/*
 * Defines a login-account service that can be called across processes through Android Binder. The
 * interface lists the account operations. Stub is the receiving side: it unpacks each transaction
 * and calls the local implementation. Proxy is the calling side: it packs arguments into a Parcel
 * and sends them. Both sides match calls by the transaction numbers and descriptor string declared
 * in Stub, and Proxy must write each argument in the same order Stub reads it. Callers obtain an
 * instance with Stub.asInterface on a bound IBinder.
 */
package com.quavero.hotel.adil;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IUserLoginService extends IInterface{

	abstract boolean saveUserAccountInfo(String name,String pwd,String uid) throws RemoteException;
	abstract void saveUserAuxiliaryInfo(String mail,String mobile) throws RemoteException;
	abstract String getLoginUserName() throws RemoteException;
	abstract boolean isUserLogin() throws RemoteException;
	abstract Map getLoginUserAccount() throws RemoteException;
	abstract void clearUserAccountInfo() throws RemoteException;
	
	public static abstract class Stub extends Binder implements IUserLoginService{

		/**
		 * Interface token that each Proxy call writes first and that enforceInterface checks in
		 * onTransact; it must be identical on both sides or the call is rejected.
		 */
		private static final String DESCRIPTOR ="com.quavero.hotel.adil.IUserLoginService";
		
		/**
		 * Each operation gets FIRST_CALL_TRANSACTION plus a fixed offset; changing an offset on
		 * one side only makes calls land on the wrong case.
		 */
		static final int TRANSACTION_saveUserAccountInfo =(IBinder.FIRST_CALL_TRANSACTION+0);
		
		static final int TRANSACTION_saveUserAuxiliaryInfo=(IBinder.FIRST_CALL_TRANSACTION+1);

		static final int TRANSACTION_getLoginUserName=(IBinder.FIRST_CALL_TRANSACTION+2);
		
		static final int TRANSACTION_isUserLogin=(IBinder.FIRST_CALL_TRANSACTION+3);
		static final int TRANSACTION_getLoginUserAccount=(IBinder.FIRST_CALL_TRANSACTION+4);
		static final int TRANSACTION_clearUserAccountInfo=(IBinder.FIRST_CALL_TRANSACTION+5);
		
		/**
		 * Attaching itself under DESCRIPTOR lets queryLocalInterface find this object when a
		 * client in the same process asks for it.
		 */
		public Stub(){
			this.attachInterface(this, DESCRIPTOR);
		}
		/**
		 * Returns null for a null binder, the object itself when it lives in this process, and
		 * otherwise a Proxy that marshals each call over the binder.
		 */
		public static IUserLoginService asInterface(IBinder obj) {
			
			if(obj==null)
				return null;
			
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if(iin!=null&&iin instanceof IUserLoginService)
			{
				return (IUserLoginService) iin;
			}
			else
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
		throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query with this interface's name.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_saveUserAccountInfo: {
				// Fails the call if the incoming parcel does not begin with this interface's
				// token.
				data.enforceInterface(DESCRIPTOR);
				// Read in the same order Proxy writes them: name, then pwd, then uid.
				String name = data.readString();
				String pwd = data.readString();
				String uid=data.readString();
				boolean _res = this.saveUserAccountInfo(name,pwd,uid);
				// The no-exception marker must precede any result, since the Proxy calls
				// readException before reading the value.
				reply.writeNoException();
				// Booleans travel as ints, 1 for true and 0 for false; the Proxy treats any
				// nonzero value as true.
				reply.writeInt((_res ? 1 : 0));
				return true;
			}
			case TRANSACTION_saveUserAuxiliaryInfo:{
				data.enforceInterface(DESCRIPTOR);
				String mail = data.readString();
				String mobile = data.readString();
				this.saveUserAuxiliaryInfo(mail, mobile);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getLoginUserName:{
				data.enforceInterface(DESCRIPTOR);
				String name=this.getLoginUserName();
				reply.writeNoException();
				reply.writeString(name);
				return true;
			}
			case TRANSACTION_isUserLogin:{
				data.enforceInterface(DESCRIPTOR);
				boolean isLogin=this.isUserLogin();
				reply.writeNoException();
				reply.writeInt((isLogin ? 1 : 0));
				return true;
			}
			case TRANSACTION_getLoginUserAccount:{
				data.enforceInterface(DESCRIPTOR);
				Map map = this.getLoginUserAccount();
				reply.writeNoException();
				reply.writeMap(map);
				return true;
			}
			case TRANSACTION_clearUserAccountInfo:{
				data.enforceInterface(DESCRIPTOR);
				this.clearUserAccountInfo();
				reply.writeNoException();
				return true;
			}
				default:
   					// Unknown codes go to Binder's default handling.
   					return super.onTransact(code, data, reply, flags);
				
			}
			
			
		}
		
		/**
		 * Client-side implementation wrapping a remote IBinder. Every method follows the same
		 * steps: obtain two pooled parcels, write the token and arguments, transact synchronously
		 * with flags 0, rethrow any remote exception, read the result, and recycle both parcels in
		 * finally.
		 */
		private static class Proxy implements IUserLoginService {
			 private IBinder mRemote;

			 Proxy(IBinder remote) {
				                   mRemote = remote;
				          }

			 public IBinder asBinder() {
				                    return mRemote;
				          }

			public String getInterfaceDescriptor() {
				                    return DESCRIPTOR;
				          }

			 @Override
				                   public boolean saveUserAccountInfo(String name, String pwd,String uid) throws RemoteException {
				                    Parcel _data = Parcel.obtain();
				                    Parcel _reply = Parcel.obtain();
				                    boolean _result;
				                    try {
				                               _data.writeInterfaceToken(DESCRIPTOR);
				                               _data.writeString(name);
				                               _data.writeString(pwd);
				                               _data.writeString(uid);
				                               mRemote.transact(Stub.TRANSACTION_saveUserAccountInfo, _data, _reply, 0);
				                               _reply.readException();
				                               _result = 0 != _reply.readInt();
				                    } finally {
				                              _reply.recycle();
				                               _data.recycle();
				                    }
				                    return _result;
				          }

			@Override
				public void saveUserAuxiliaryInfo(String mail,String mobile)
						throws RemoteException {
					Parcel _data=Parcel.obtain();
					Parcel _reply=Parcel.obtain();
					try {
						_data.writeInterfaceToken(DESCRIPTOR);
						_data.writeString(mail);
						_data.writeString(mobile);
						mRemote.transact(Stub.TRANSACTION_saveUserAuxiliaryInfo, _data, _reply, 0);
						_reply.readException();
					} finally {
						_reply.recycle();
						_data.recycle();
					}
				}

			 @Override
				                   public String getLoginUserName() throws RemoteException {
				                    Parcel _data = Parcel.obtain();
				                    Parcel _reply = Parcel.obtain();
				                    String _result;
				                    try {
				                               _data.writeInterfaceToken(DESCRIPTOR);
				                               mRemote.transact(Stub.TRANSACTION_getLoginUserName, _data, _reply, 0);
				                               _reply.readException();
				                               _result = _reply.readString();
				                    } finally {
				                              _reply.recycle();
				                               _data.recycle();
				                    }
				                    return _result;
				          }

			@Override
			public boolean isUserLogin() throws RemoteException {
				Parcel _data=Parcel.obtain();
				Parcel _reply=Parcel.obtain();
				boolean islogin=false;
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isUserLogin, _data, _reply, 0);
					_reply.readException();
					islogin=((0)!=_reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return islogin;
				
			}
			@SuppressWarnings("rawtypes")
			@Override
			public Map getLoginUserAccount() throws RemoteException {
				Parcel _data=Parcel.obtain();
				Parcel _reply=Parcel.obtain();
				Map map;
				
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLoginUserAccount, _data, _reply, 0);
					_reply.readException();
					// The Proxy's own class loader is passed so readHashMap can rebuild values of
					// classes that loader knows.
					ClassLoader CL = getClass().getClassLoader();
					map = _reply.readHashMap(CL);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return map;
			}
			@Override
			public void clearUserAccountInfo() throws RemoteException {
				Parcel _data=Parcel.obtain();
				Parcel _reply=Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_clearUserAccountInfo, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				
			}

			               }
		
		
	}
	
	
	
}
